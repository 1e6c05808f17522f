/*
 * Builds absolute paths under the external storage root and creates missing folders on the way.
 * The directory fields are relative and end in '/', so resolvePath treats them as folders.
 */
package mds.base.core.liuyao.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files, all under the "liuyao/" folder of the external storage: the local
 * collection database, the imported database beside it, text exports and screenshots.
 */
public class DbFileHelper {

    public String dbDirectory = "liuyao/";
    public String dbFileName = "liuyao.db";
    public String exportDir = "liuyao/";
    public String picDirectory = "liuyao/pic/";

    /** The absolute path of a path under the storage root; missing folders on the way are created. */
    public String resolvePath(String relative) {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        // A path that ends in '/' names a folder, and that folder itself is created. Otherwise
        // only its parent is created: "liuyao/liuyao.db" creates "liuyao/".
        File dir = relative.endsWith("/") ? file : file.getParentFile();
        dir.mkdirs();
        // File drops the trailing slash, so it is added back; callers can then append a file name
        // directly.
        return file.getAbsolutePath() + (relative.endsWith("/") ? "/" : "");
    }

    public boolean exists(String path) {
        return new File(path).exists();
    }

    public String getImportFilePath() {
        // resolvePath returns "…/liuyao/" with its slash, so "import.db" lands inside that folder.
        return resolvePath(dbDirectory) + "import.db";
    }
}
