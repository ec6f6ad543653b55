package io.github.miverex.timecapsule.platform;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/** What the mod asks of the loader it runs on. */
public final class Platform {

    private Platform() {}

    /** The loader's config folder. */
    public static Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }
}
