/*
 * Validates a request to upload one local file and then uploads it in the background. checkParam
 * must pass before anything is queued. The AsyncTask runs on the cached thread pool and checks
 * that the file exists. It then posts the file's size and MD5 to the backend to obtain cosHost and
 * authCodes, zips the file under ENQSDK/upload with the uuid in its name, PUTs the zip with those
 * values and deletes it. Whatever the outcome, the finally block builds one JSON result from
 * resCode and errmsg, hands it to the optional callback and reports it.
 */
package com.belmeno.tgpatask.transceivertool.local;

import com.belmeno.tgpatask.TransceiverManager;
import com.belmeno.tgpatask.VmpCallback;
import com.belmeno.tgpatask.transceivertool.constant.ConfigConsts;
import com.belmeno.tgpatask.transceivertool.constant.ErrorCode;
import com.belmeno.tgpatask.transceivertool.json.CustomPipeReq;
import com.belmeno.tgpatask.transceivertool.json.LocalTaskParam;
import com.belmeno.tgpatask.transceivertool.report.ReportBase;
import com.belmeno.tgpatask.transceivertool.util.CosSigUtil;
import com.belmeno.tgpatask.transceivertool.util.FileUtil;
import com.belmeno.tgpatask.transceivertool.util.HttpUtil;
import com.belmeno.tgpatask.transceivertool.util.LogUtil;
import com.belmeno.tgpatask.transceivertool.util.ThreadPoolManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现功能如下@ UploadFile#exceuteLocalTask
 * 业务端可以根据该接口，上传用户指定的文件到后台服务，请求参数如下：
 * {
 *   "filename":"/sdcard/android/data/package name/files/ENQSDK/bigdata"
 * }
 * 注意：参数为一个KV，key固定字段为filename;value的路径中必须包含当前App的包名
 */
public class UploadFile implements ILocalTask {

    /**
     * 检查参数合法性
     * @param rawData
     * @return
     */
    @Override
    public int checkParam(HashMap<String, String> rawData) {
        
        // The context check comes first because the package-dir check below calls getPackageName
        // on this same context.
        if (null == TransceiverManager.getInstance().getAppContext()) {
            LogUtil.e(ConfigConsts.LOG_TAG, "please init first");
            return ErrorCode.ERROR_DATA_INIT_INVALID.getKey();
        }

        // 检查上传文件路径
        if (rawData.get("filename") == null || rawData.get("filename").length() < 2) {
            // Reached when the filename key is missing or its value is shorter than two
            // characters, so "/" or "" is rejected here.
            LogUtil.e(ConfigConsts.LOG_TAG,"no filename");
            return ErrorCode.ERROR_PARAM_TASK_INVALID.getKey();
        }

        // 检查当前文件路径是否包含当前应用的包名
        if (!isInPackageDir(rawData.get("filename"), TransceiverManager.getInstance().getAppContext().getPackageName())) {
            // Reached when no segment of the normalised path equals the package name exactly.
            LogUtil.e(ConfigConsts.LOG_TAG,"can not upload other app data");
            return ErrorCode.ERROR_PRIVATE_FILE.getKey();
        }
        
        return ErrorCode.SUCCESS.getKey();
    }

    /**
     * 规范化路径后，判断路径中是否有一级目录为当前应用的包名
     */
    private static boolean isInPackageDir(String path, String packageName) {
        // Canonicalising removes "." and ".." segments, so "/sdcard/x/com.app/../other" becomes
        // "/sdcard/x/other" and no longer matches "com.app".
        try {
            String canonicalPath = new File(path).getCanonicalPath();
            // Matching is by whole segment, so a directory named "com.app.extra" does not count as
            // "com.app".
            for (String segment : canonicalPath.split("/")) {
                if (segment.equals(packageName)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // If the path cannot be resolved, the error is logged and the method falls through to
            // false, which rejects the upload.
            LogUtil.e(ConfigConsts.LOG_TAG, e.toString());
        }
        return false;
    }

    /**
     * 校验参数后异步上传指定文件
     * @param task
     * @param uuid
     * @param customPipeCallback
     * @return
     */
    @Override
    public int exceuteLocalTask(LocalTaskParam task, String uuid, VmpCallback customPipeCallback) {
        // The same validation runs on the task's param map here, so callers of exceuteLocalTask
        // cannot skip it.
        int ret = checkParam(task.param);
        if (ret != ErrorCode.SUCCESS.getKey()) {
            return ret;
        }
        // The request URL is the configured host with the fixed path enq/getfiletoken, always over
        // https.
        final String url = String.format("https://%s/%s", TransceiverManager.getInstance().getBaseConfig().getHost(), "enq/getfiletoken");

        AsyncTask asyncTask = new AsyncTask(url, task, uuid, customPipeCallback);
        // Returning SUCCESS here only means the task was queued; the real outcome arrives later
        // through the callback and the report.
        ThreadPoolManager.getInstance().executeTaskByCachedExecutor(asyncTask);
        return  ErrorCode.SUCCESS.getKey();
    }

    /**
     * 异步任务体
     */
    private static class AsyncTask implements Runnable {

        /**
         * Starts as SUCCESS and is overwritten only on a failure path, so a run that reaches the
         * finally block untouched, such as a 200 upload, reports success.
         */
        private int resCode = ErrorCode.SUCCESS.getKey();

        private String       uuid;
        private String       urlPath;
        private VmpCallback  customPipeCallback;
        private LocalTaskParam rawData;

        /**
         * cosUrl and cosAccessCode stay null until parseResp returns true; putFile reads them, so
         * the token request must succeed first.
         */
        private String cosUrl;
        private String cosAccessCode;

        AsyncTask(String urlPath, LocalTaskParam rawData, String uuid, VmpCallback customPipeCallback) {
            this.urlPath = urlPath;
            this.rawData = rawData;
            this.uuid = uuid;
            this.customPipeCallback = customPipeCallback;
        }

        @Override
        public void run() {

            JSONObject jsonR = new JSONObject();
            JSONObject jsonData = new JSONObject();
            JSONObject localTask = new JSONObject();
            // Start time for executeTime in the report, so the cost includes the token request,
            // zipping and upload.
            Long time = System.currentTimeMillis();
            String errmsg = "";
            String filename = rawData.param.get("filename");

            try {
                //检查本地文件是否存在
                if (!FileUtil.checkFileExsits(filename)) {
                    LogUtil.e(ConfigConsts.LOG_TAG, "src file is not existed");
                    resCode = ErrorCode.ERROR_SYSTEM_NO_FILE.getKey();
                    errmsg = "src file is not existed";
                    return;
                }

                //请求后台获取cos参数
                HashMap<String, String> custom_param = new HashMap<>(rawData.param);
                // The copy made just above keeps filesize and md5 out of rawData.param, which is
                // serialized later into the callback result and the report.
                Long fileSize = FileUtil.getFileSize(filename);
                custom_param.put("filesize", String.valueOf(fileSize));
                String md5 = CosSigUtil.getFileMD5(filename);
                custom_param.put("md5", md5);
                String requestData = null;

                TransceiverManager.getInstance().refreshNetworkInfo();
                CustomPipeReq customPipeReq = new CustomPipeReq(custom_param);
                requestData = customPipeReq.generatePostParam();
                // Generation failure is checked before any network call, so no request is sent
                // with a null body.
                if (requestData == null) {
                    LogUtil.e(ConfigConsts.LOG_TAG, "generate requestData failed");
                    resCode = ErrorCode.ERROR_PARAM_REQ_INVALID.getKey();
                    errmsg = "generate requestData failed";
                    return;
                }
                LogUtil.i(ConfigConsts.LOG_TAG, String.format("request remote server Data:%s", requestData));

                HttpUtil httpUtil = new HttpUtil();

                // The token request gets a 1000 connect timeout, shorter than the 3000 used for
                // the file upload below.
                httpUtil.setmConnectTimeout(1000);
                httpUtil.setmReadTimeout(3000);

                String respData = httpUtil.post(urlPath, requestData);

                // A null response is treated as no answer from the server, separate from a
                // malformed answer.
                if (respData == null) {
                    LogUtil.e(ConfigConsts.LOG_TAG, "remote server response:null");
                    resCode = ErrorCode.ERROR_HTTP_RESP_NULL.getKey();
                    errmsg = "no response from remote svr";
                    return;
                }
                // 响应中含有cos授权码，不输出响应内容
                LogUtil.i(ConfigConsts.LOG_TAG, "remote server response received");

                // On success, parseResp has set cosUrl with its https prefix and cosAccessCode on
                // this instance.
                if (!parseResp(respData)) {
                    LogUtil.e(ConfigConsts.LOG_TAG, "remote server invalid response");
                    resCode = ErrorCode.ERROR_HTTP_RESP_INVALID.getKey();
                    errmsg = "invalid response";
                    return;
                }


                //创建目录
                String aimPath = String.format("%s/%s", FileUtil.getExFileDir(TransceiverManager.getInstance().getAppContext()), "ENQSDK/upload");

                // The target directory is under the app's external files dir, so the zip stays
                // inside app storage.
                if (!FileUtil.createDirs(aimPath)) {
                    LogUtil.e(ConfigConsts.LOG_TAG, "create dir failed");
                    resCode = ErrorCode.ERROR_SYSTEM_NO_FILE.getKey();
                    errmsg = "create dir failed";
                    return;
                }
                //生成zip文件
                String zipFileName =String.format("%s/uploadFile_%s.zip", aimPath, uuid);

                // The zip name depends only on uuid, so a leftover or concurrent file with the
                // same uuid ends the task with ERROR_SYSTEM_IO instead of being overwritten.
                if (!FileUtil.checkFileExsits(zipFileName)) {
                    if (!FileUtil.compress(filename, zipFileName)) {
                        LogUtil.e(ConfigConsts.LOG_TAG, "zipfile has been existed");
                        resCode = ErrorCode.ERROR_SYSTEM_IO.getKey();
                        errmsg = "create dir failed";
                        return;
                    }

                    //上传cos
                    HttpUtil cosUtil = new HttpUtil();

                    cosUtil.setmReadTimeout(3000);
                    cosUtil.setmConnectTimeout(3000);

                    // The zip, not the source file, is sent, authorised with the code returned by
                    // the backend.
                    int respCode = cosUtil.putFile(cosUrl, cosAccessCode, zipFileName);

                    // The zip is deleted before the response code is inspected, so it is removed
                    // whether or not the upload succeeded.
                    FileUtil.deleteFile(zipFileName);

                    // Code 0 means no response. Only 200 counts as success, and any other code,
                    // such as 403 or 500, is mapped to ERROR_AUTH_COS.
                    if (respCode == 0) {
                        LogUtil.d(ConfigConsts.LOG_TAG, "cosServer resp is null");
                        resCode = ErrorCode.ERROR_HTTP_RESP_NULL.getKey();
                        errmsg = "cosServer resp is null";
                    } else if (respCode == 200) {
                        LogUtil.d(ConfigConsts.LOG_TAG, "uplod file to cos, ok");
                    } else {
                        LogUtil.e(ConfigConsts.LOG_TAG, "cosServer response: auth fail");
                        resCode = ErrorCode.ERROR_AUTH_COS.getKey();
                        errmsg = "cosServer response: auth fail";
                    }
                    return;
                } else {
                    LogUtil.e(ConfigConsts.LOG_TAG, "zipfile has been existed");
                    resCode = ErrorCode.ERROR_SYSTEM_IO.getKey();
                    errmsg = "create dir failed";
                    return;
                }
            } catch (Exception e) {
                // Any exception, including ones from the MD5 or size helpers or putFile, becomes
                // ERROR_TASK_FAIL_UNKNOWN with the exception text as msg.
                resCode = ErrorCode.ERROR_TASK_FAIL_UNKNOWN.getKey();
                errmsg = e.toString();
                LogUtil.e(ConfigConsts.LOG_TAG, String.format("Exception:%s", e.toString()));
            } finally {
                // Every early return above still passes through here, so each run produces one
                // result for the callback and report unless building them throws.
                try {
                    // The result goes in as a string under data but as an int under code, so
                    // consumers see both forms.
                    jsonData.put("result", String.valueOf(resCode));

                    localTask.put("code", resCode);
                    localTask.put("msg", errmsg);
                    localTask.put("param", LocalTaskParam.generateJsonStr(rawData));
                    localTask.put("data", jsonData);
                    localTask.put("cmd", rawData.cmd);
                    jsonR.put("localTaskApi", localTask);

                    //回调三方接口
                    if (customPipeCallback !=null){
                        // The callback receives {"localTaskApi":{code,msg,param,data,cmd}} as a
                        // string, on the worker thread.
                        customPipeCallback.notifySystemInfo(jsonR.toString());
                    }
                    // The elapsed time is measured just before reporting, so it also covers
                    // building the callback payload.
                    Long cost_time = System.currentTimeMillis() - time;
                    HashMap<String, String> report_info = new HashMap<String, String>();
                    report_info.put("type", rawData.type);
                    report_info.put("cmd", rawData.cmd);
                    report_info.put("name", rawData.name);
                    report_info.put("param", LocalTaskParam.generateJsonStr(rawData));
                    report_info.put("taskUuid", uuid);
                    report_info.put("invokeCode", "");
                    report_info.put("executeCode", String.valueOf(resCode));
                    report_info.put("executeTime", String.valueOf(cost_time));
                    report_info.put("executeResult", jsonData.toString());
                    // Report fields mirror the callback, with the task identity taken from rawData
                    // and uuid and an empty invokeCode.
                    ReportBase.report("localTaskApi",report_info);
                } catch (Exception e) {
                    LogUtil.e(ConfigConsts.LOG_TAG, String.format("Exception:%s", e.toString()));
                    e.printStackTrace();
                }
            }
        }

        //后台响应解包
        private boolean parseResp(String respData) {
            if (respData == null) {
                return false;
            }
            try{
                TaskConfig taskConfig = new TaskConfig();
                JSONObject jsonTmp = new JSONObject(respData);
                if (!taskConfig.parseJson(jsonTmp)) {
                    return false;
                }

                // A parse that succeeds but carries a non-zero code is still rejected.
                if(taskConfig.code != 0){
                    return false;
                }

                cosAccessCode= taskConfig.data.get("authCodes");

                cosUrl = taskConfig.data.get("cosHost");

                // Both values must exist and be at least two characters long; keys that were JSON
                // null were never stored, so they fail here as null.
                if (cosAccessCode == null || cosAccessCode.length() < 2|| null == cosUrl || cosUrl.length() < 2) {
                    return false;
                }

                // The backend returns a bare host, so the scheme is added here before putFile uses
                // it.
                cosUrl = String.format("https://%s", cosUrl);

                return true;
            }catch (JSONException e){
                // Malformed JSON falls through to false, which run maps to
                // ERROR_HTTP_RESP_INVALID.
                e.printStackTrace();
            }
            return false;
        }
        
    }


    /**
     * 后台请求下发参数解析处理
     * {
     "code":0,
     "errmsg":"200",
     "data":{
         "authCodes":"xxx",
         "cosHost":"XXX",
     }
     }
     */
    static class TaskConfig{

        // task conf:code error message data
        int code = -1;
        /**
         * The defaults, code -1 and an empty message, remain only if parsing throws before
         * assigning them.
         */
        String message = "";
        HashMap<String,String> data = new HashMap<String, String>();

        /**
         * code, errmsg and data are all required, and a missing or mistyped one throws
         * JSONException, which makes this return false. Fields set before the failure keep their
         * new values.
         */
        boolean parseJson(JSONObject jsonObj){
            boolean ret = false;
            try{
                code = jsonObj.getInt("code");
                message = jsonObj.getString("errmsg");
                JSONObject dataObj = jsonObj.getJSONObject("data");
                Iterator<String> iterator = dataObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys whose value is JSON null are skipped, so data.get returns null for them
                    // rather than a "null" string.
                    if (!dataObj.isNull(key)) {
                        data.put(key, dataObj.getString(key));
                    }
                }
                ret = true;
                return ret;
            }catch (JSONException e){
                LogUtil.e(ConfigConsts.LOG_TAG,e.toString());
                ret = false;
                return ret;
            }

        }
    }

}
