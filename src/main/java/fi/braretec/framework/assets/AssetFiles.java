package fi.braretec.framework.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.animation.Bone;
import fi.braretec.framework.animation.BoneAnimation;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Reads the game's asset and animation files into the Library.
 * <ul>
 * <li>The asset file lists the textures, in the order animations refer to them by index:
 * {@code <assets pw="page width" ph="page height"><t n="name" p="image path" w="width" h="height"/>...</assets>}.</li>
 * <li>The animation file holds the bone animations by name: {@code <animations><a n="name">} with
 * the root bone as Bone writes it ({@code <b id inter><pos/><c/></b>}) and the timelines as
 * children with a bone index "bi" (see Bone.loadTimelines).</li>
 * </ul>
 * A path that is not found is looked for under "exported/".
 */
public final class AssetFiles {

	private static final ConcurrentHashMap<String, XmlElement> animationDefinitions = new ConcurrentHashMap<String, XmlElement>();

	private AssetFiles() {
	}

	/**
	 * The internal file of this name, or the one under "exported/" when it does not exist.
	 */
	public static FileHandle getFile(String name) {
		FileHandle file = Gdx.files.internal(name);
		if (!file.exists()) {
			file = Gdx.files.internal("exported/" + name);
		}
		return file;
	}

	/**
	 * Registers the textures of the asset file with the Library; their images are read on the
	 * executor, all at once, and this returns when they are read.
	 */
	public static void loadAssets(String assetFile, ExecutorService executor) {
		XmlElement root = Config.parse(getFile(assetFile).read());
		Library.pageWidth = root.getIntValue("pw", Library.pageWidth);
		Library.pageHeight = root.getIntValue("ph", Library.pageHeight);
		List<Future<?>> reads = new ArrayList<Future<?>>();
		if (root.hasChildren()) {
			for (XmlElement t : root.getChildren()) {
				final ImageSource source = new ImageSource(t.getString("n", null), t.getString("p", null), true);
				BaseGame.assetStore.addImageSource(source);
				GameTexture texture = new GameTexture(source.name, source, Pixmap.Format.RGBA8888, t.getIntValue("w", 0),
						t.getIntValue("h", 0), source.getMinFilter(), source.getMagFilter());
				BaseGame.assetStore.addTexture(texture);
				Runnable read = new Runnable() {
					@Override
					public void run() {
						source.tryLoad();
					}
				};
				if (executor != null) {
					reads.add(executor.submit(read));
				} else {
					read.run();
				}
			}
		}
		for (Future<?> f : reads) {
			try {
				f.get();
			} catch (Exception e) {
				if (BaseGame.debug) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads the animation file; each animation is built the first time it is asked for.
	 */
	public static void loadAnimations(String animationFile) {
		XmlElement root = Config.parse(getFile(animationFile).read());
		if (root.hasChildren()) {
			for (XmlElement a : root.getChildren()) {
				String name = a.getString("n", null);
				if (name != null) {
					animationDefinitions.put(name, a);
				}
			}
		}
	}

	/**
	 * Fills the holder for the animation of this name: a bone animation when the animation file
	 * has one, else a single-frame animation of the texture of that name. Leaves the holder empty
	 * when there is neither.
	 */
	public static void loadInto(AnimationHolder holder, String name) {
		XmlElement definition = animationDefinitions.get(name);
		if (definition != null) {
			Bone root = new Bone();
			XmlElement rootBone = definition.getChild("b");
			if (rootBone != null) {
				root.loadChildBones(rootBone);
				root.loadFrom(rootBone);
			}
			root.loadTimelines(definition);
			holder.animation = new BoneAnimation(root, name);
			return;
		}
		for (final GameTexture texture : BaseGame.assetStore.getTextures()) {
			if (texture.name.equals(name)) {
				holder.factory = new AnimationFactory() {
					@Override
					public Animation create() {
						AnimationFrame frame = new AnimationFrame(new AtlasRegion[] { new AtlasRegion(0f, 0f, 0f, 1f, 1f, 0, texture) });
						return new Animation(new AnimationFrame[] { frame }, name, 0.1f);
					}
				};
				return;
			}
		}
	}
}
