/*
 * Loads the sticker catalog from the app's assets once per process and answers lookups against it.
 * The constructor parses stickers/stickers.json into a StickersAllManager that lists directory
 * names, then parses stickers/<dir>/<dir>.json for each of them into a StickerModelManager, kept
 * in a map under the trimmed name. getInstance builds the single instance on its first call, so
 * only the first caller's Context supplies the AssetManager. getStickerModel splits a "dir/file"
 * path and searches that directory's list. A read or JSON failure is printed and skipped, which
 * leaves that directory, or the whole catalog, out of the map.
 */
package com.obtelor.android.project.readKids.model.gif;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StickersManager {
	public static final String ASSET_STICKERS_ROOT = "stickers/";
	public static final String ASSET_FILE_PROTOCOL = "stickers/";
	/**
	 * 找不到表情时使用的默认图片
	 */
	public static final String ASSET_NO_STICKER = "stickers/notfound.gif";

	private AssetManager assetManager = null;
	private StickersAllManager stickersAllManager;
    private Map<String, StickerModelManager> stickersMap = null;
    private static volatile StickersManager instance = null;


    private StickersManager(Context context) {
        assetManager = context.getAssets();
        stickersMap = new HashMap<String, StickerModelManager>();
        Gson g = null;
        try {
            if(stickersAllManager == null) {
            	InputStream is = assetManager.open(ASSET_STICKERS_ROOT + "stickers.json");
            	byte[] bytes = new byte[1024];
				int size;
				// Closing in finally releases the stream even when read throws; the IOException
				// then reaches the outer catch.
				try {
					size = is.read(bytes);
				} finally {
					is.close();
				}
				String str = new String(bytes, 0, size);
				g = new Gson();
				stickersAllManager = g.fromJson(str, StickersAllManager.class);
            }
        } catch(JsonSyntaxException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs only when the index parsed; otherwise the map stays empty and every lookup returns
        // null.
        if(stickersAllManager != null){
        	for(int i = 0; i < stickersAllManager.getStickers().length; i++){
        		String stickerDIR = stickersAllManager.getStickers()[i];
        		try {
	                if(stickersMap.get(stickerDIR) == null){
	                    // Each directory holds a JSON file named after it, e.g. directory "a" is
	                    // read from stickers/a/a.json.
	                    InputStream is = assetManager.open(ASSET_STICKERS_ROOT + stickerDIR + "/" + stickerDIR + ".json");
	                    byte[] b = new byte[100*1024];
	                    int nTotalRead;
	                    try {
	                        nTotalRead = is.read(b);
	                    } finally {
	                        is.close();
	                    }
	                    String strStickerModelManager = new String(b, 0, nTotalRead);
	                    StickerModelManager stickerModelManager = g.fromJson(strStickerModelManager, StickerModelManager.class);
	                    // Stored under the trimmed name, matching the trim that getStickerModel
	                    // applies to the directory part of a path.
	                    if(stickerModelManager != null) stickersMap.put(stickerDIR.trim(), stickerModelManager);
	                }
	            }catch(JsonSyntaxException e){
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
        	}
        }
    }
    
    public AssetManager getAssetManager()   {
        return assetManager;
    }

	/**
	 * Retrieve the single instance of StickersManager
	 * 
	 * @return the StickersManager single instance
	 */
	public static StickersManager getInstance(Context context) {
		// Double-checked locking: the unlocked test skips the lock once the instance exists, and
		// volatile on instance makes other threads see a fully constructed object.
		if(instance == null) {
			synchronized(StickersManager.class) {
				if(instance == null)
					instance = new StickersManager(context);
			}
		}
		return instance;
	}

    public StickersAllManager getStickersAllManager() {
        return stickersAllManager;
    }
	
	public StickerModelManager getStickerModelManager(String stickerDir){
		return stickersMap.get(stickerDir);
	}
	
	/**
	 * Expects a path of the form "dir/file" with at least one slash, because stickers[1] is read
	 * without a check; returns null when the directory is not loaded or no entry's file name
	 * matches.
	 */
	public StickerModel getStickerModel(String stickerPath){
        StickerModel retStickerModel = null;
        String[] stickers = stickerPath.split("/");
        StickerModelManager stickerModelManager = getStickerModelManager(stickers[0].trim());
        if(stickerModelManager != null){
        	List<StickerModel> stickerModels = stickerModelManager.getStickers();
        	Iterator<StickerModel> iterator = stickerModels.iterator();
        	StickerModel stickerModel;
			while(iterator.hasNext()){
				stickerModel = iterator.next();
				// Both sides are trimmed, so "a/ smile.gif" matches an entry named "smile.gif ";
				// the first match in list order wins.
				if(stickers[1].trim().equals(stickerModel.getFileName().trim())){
				    retStickerModel = stickerModel;
					break;
				}
			}
        }
		return retStickerModel;
	}
}
