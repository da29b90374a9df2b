/*
 * Chooses a directory for cached downloads and maps each URL to a file inside it. The directory is
 * the "LazyList" folder on external storage when that is mounted, and the app's cache directory
 * otherwise.
 */
package com.tormeria;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {
    
    private File cacheDir;
    
    public FileCache(Context context){
        //Find the dir to save cached images
        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir = new File(android.os.Environment.getExternalStorageDirectory(),"LazyList");
        else {
            // A null context falls back to the context held by the UserPrefs singleton.
            if (context == null) {
                context = UserPrefs.getInstance().context;
            }
            cacheDir = context.getCacheDir();
        }
        if(cacheDir!=null && !cacheDir.exists())
            cacheDir.mkdirs();
    }
    
    public File getCacheFile(String url){
        //Files are named by the hash code of the URL.
        String filename=String.valueOf(url.hashCode());
        return new File(cacheDir, filename);
    }
    
    public void clearCache(){
        File[] files=cacheDir.listFiles();
        if(files==null)
            return;
        // Only entries directly inside the cache directory are deleted.
        for(File f : files)
            f.delete();
    }

}
