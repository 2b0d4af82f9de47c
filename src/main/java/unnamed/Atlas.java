/*
 * Reads an atlas text resource into an insertion-ordered map from region name to {width, height},
 * and serves Sprites and sub-atlases from it; regions carry sizes only, no image data.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named image regions and their sizes, read from atlas.txt ("width height name" a line).
 */
public class Atlas {
    public final Map<String, float[]> regions;

    public Atlas(Map<String, float[]> regions) {
        this.regions = regions;
    }

    public static Atlas load(String resource) {
        Map<String, float[]> regions = new LinkedHashMap<>();
        try (InputStream in = Atlas.class.getResourceAsStream(resource)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                // The limit of 3 keeps spaces inside the name. Shorter lines are skipped. A
                // repeated name overwrites the earlier size but keeps its first place in the
                // order. A size that is not a number throws NumberFormatException.
                String[] parts = line.trim().split(" ", 3);
                if (parts.length == 3)
                    regions.put(parts[2], new float[]{Float.parseFloat(parts[0]), Float.parseFloat(parts[1])});
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return new Atlas(regions);
    }

    /**
     * A new Sprite each call, so callers may resize their own copy.
     */
    public Sprite getSprite(String name) {
        float[] size = regions.get(name);
        if (size == null) throw new IllegalArgumentException("no region " + name);
        return new Sprite(name, size[0], size[1]);
    }

    /**
     * The roll frames of one die set: the regions named name/1, name/2, ...
     */
    public Atlas getFrames(String name) {
        Map<String, float[]> frames = new LinkedHashMap<>();
        // Stops at the first missing index: with name/1, name/2 and name/4, only the first two are
        // taken, and with no name/1 the result is empty. The size arrays are shared with this
        // atlas.
        for (int i = 1; regions.containsKey(name + "/" + i); i++) {
            frames.put(name + "/" + i, regions.get(name + "/" + i));
        }
        return new Atlas(frames);
    }
}
