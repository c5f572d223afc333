package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;

import java.util.HashMap;

/** A task run on the device: checks its parameters, then runs and reports to the callback. */
public interface ILocalTask {
    int checkParam(HashMap<String, String> rawData);

    int exceuteLocalTask(LocalTaskParam task, String uuid, VmpCallback customPipeCallback);
}
