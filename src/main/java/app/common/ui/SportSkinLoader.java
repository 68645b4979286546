/*
 * Parses one asset file as UTF-8 JSON into a SportSkinModel with Gson, closing the stream on every
 * path.
 */
package app.common.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.quatatix.smart.core.model.SportSkinModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a sport screen skin from the assets. Each skin file (sport_skin_1.txt ...,
 * jfl_skin_1.txt ...) holds one JSON object with the fields of SportSkinModel.
 */
public class SportSkinLoader {

    /**
     * type is the value the rope views pass with the file (0, 1 or 2); every skin file holds a
     * single skin, so it does not change what is read. A missing or unreadable file gives null.
     */
    public static SportSkinModel loadSportSkin(Context context, String fileName, int type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
            return new Gson().fromJson(reader, SportSkinModel.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
