/*
 * Drives text-to-speech. init creates the engine once, and its callback sets the app's current
 * language and marks the engine ready. speak reads text only after that point. release shuts the
 * engine down so that a later init can build a new one.
 */
package app.common.ui;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import app.locale.LocaleHelper;

/**
 * 语音播报. One TextToSpeech engine for the app, built by init on the application context and
 * freed by release. Text spoken before the engine is ready is dropped.
 */
public class Logger {

    public static TextToSpeech tts;

    /**
     * This is set only in the init callback and cleared by release; it stays false if the engine
     * fails to start.
     */
    public static boolean ready;

    public static void init(Context context) {
        // A second init while an engine exists does nothing, even if the first engine is still
        // starting.
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // tts can be null here when release ran before the engine finished starting, and
                // then the callback does nothing.
                if (status != TextToSpeech.SUCCESS || tts == null) {
                    return;
                }
                int result = tts.setLanguage(LocaleHelper.getCurrentLocale());
                // 当前语言没有语音数据时使用美式英语
                if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE && result != TextToSpeech.LANG_AVAILABLE) {
                    tts.setLanguage(Locale.US);
                }
                ready = true;
            }
        });
    }

    /**
     * QUEUE_FLUSH drops whatever is still being spoken.
     */
    public static void speak(String text) {
        if (tts != null && ready) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    public static void stopSpeaking() {
        if (tts != null) {
            tts.stop();
        }
    }

    public static void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        // The flag is reset outside the null check, so after a new init nothing is spoken until
        // that engine's own callback runs.
        ready = false;
    }
}
