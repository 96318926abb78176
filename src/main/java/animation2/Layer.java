/*
 * Holds a layer's tracks plus a dpi setting and saves and loads them as XML. It also lets other
 * code find a track by id, reset every track's property, or initialise every property with a
 * resolver and a random source.
 */
package animation2;

import com.badlogic.gdx.utils.Array;

import crypto.Storable;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;
import java.util.Random;

public final class Layer implements Storable {
    private int dpi;
    private Array<Track> tracks = new Array(true, 5);

    /**
     * Linear scan that returns the first track with this id, or null if none matches.
     */
    public final Track findTrackById(int id) {
        for(int index = 0; index < this.tracks.size; ++index) {
            Track track = this.tracks.get(index);
            if (track.getId() == id) {
                return track;
            }
        }

        return null;
    }

    public final void updateAll() {
        Iterator iterator = this.tracks.iterator();

        while(iterator.hasNext()) {
            Track track = (Track)iterator.next();
            track.getProperty().reset();
        }

    }

    @Override
    public final void save(XmlElement element) {
        // Each track gets its own "d" child after the dpi attribute.
        element.setInt("dpi", this.dpi);
        Iterator iterator = this.tracks.iterator();

        while(iterator.hasNext()) {
            Track track = (Track)iterator.next();
            track.save(element.addChild("d"));
        }

    }

    @Override
    public final void load(XmlElement element) {
        // A missing dpi attribute gives 0. Tracks are appended without clearing, so loading twice
        // into one layer duplicates them.
        this.dpi = element.getIntValue("dpi", 0);
        if (element.hasChildren()) {
            // Each element yielded by iterating the first child becomes a PropertyTrack.
            Iterator iterator = element.getFirstChild().iterator();

            while(iterator.hasNext()) {
                XmlElement child = (XmlElement)iterator.next();
                PropertyTrack track = new PropertyTrack();
                track.load(child);
                this.tracks.add(track);
            }
        }

    }

    public final void randomize(AssetResolver resolver, Random random) {
        Iterator iterator = this.tracks.iterator();

        while(iterator.hasNext()) {
            Track track = (Track)iterator.next();
            track.getProperty().init(resolver, random);
        }

    }

    public final Array<Track> getTracks() {
        return this.tracks;
    }
}
