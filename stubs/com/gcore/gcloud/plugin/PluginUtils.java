// Stand-in for GCloud's PluginUtils: the GCloud and Unity native libraries are not here, so it
// records each name it is asked to load and loads none.
package com.gcore.gcloud.plugin;

import java.util.ArrayList;
import java.util.List;

public class PluginUtils {
    public static final List<String> loadedLibraries = new ArrayList<>();

    public static void loadLibrary(String name) {
        loadedLibraries.add(name);
    }
}
