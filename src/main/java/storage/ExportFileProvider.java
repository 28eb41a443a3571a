package storage;

import java.io.File;

/**
 * Where an exported dispersion video is written: a new MP4 in the app's save folder.
 */
public final class ExportFileProvider {
    private ExportFileProvider() {
    }

    public static File getOutputFile() {
        File dir = new File(config.Prefs.getSaveDirectory());
        dir.mkdirs();
        return new File(dir, "dispersion_" + System.currentTimeMillis() + ".mp4");
    }
}
