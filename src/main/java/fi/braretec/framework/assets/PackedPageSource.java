package fi.braretec.framework.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.animation.AnimationNode;
import fi.braretec.framework.animation.Keyframe;
import fi.braretec.framework.animation.SingleSpriteAnimation;

/**
 * One page file of packed images: a single image of pageWidth by pageHeight pixels holding many
 * named images side by side. Each named image is shown as a rectangle of the page's texture.
 */
public class PackedPageSource implements PageSource {
	private final int pageNumber;
	private final int pageWidth;
	private final int pageHeight;
	private final ImageSource image;
	private GameTexture pageTexture;
	private final Array<String> names = new Array<String>(false, 16, String.class);
	private final Array<Rectangle> bounds = new Array<Rectangle>(false, 16, Rectangle.class);
	private final Array<GameTexture> regions = new Array<GameTexture>(false, 16, GameTexture.class);

	public PackedPageSource(FileHandle file, int pageNumber, int pageWidth, int pageHeight) {
		this.pageNumber = pageNumber;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.image = new ImageSource("page" + pageNumber, file.path(), true);
	}

	/**
	 * Names the rectangle of the page at x, y (from the top left) of width by height pixels.
	 */
	@Override
	public void addPage(String name, int index, float x, float y, float width, float height) {
		names.add(name);
		bounds.add(new Rectangle(x, y, width, height));
		regions.add(null);
	}

	@Override
	public boolean hasPage(int pageNumber) {
		return this.pageNumber == pageNumber;
	}

	@Override
	public boolean matchesName(String name) {
		return names.contains(name, false);
	}

	/**
	 * A sprite node that shows the named image, or null when the page holds no image of that name.
	 */
	@Override
	public AnimationNode getNode(String imageId) {
		int index = names.indexOf(imageId, false);
		if (index < 0) {
			return null;
		}
		return new SingleSpriteAnimation(getRegion(index), new Keyframe(1));
	}

	@Override
	public ImageSource getImageSource() {
		return image;
	}

	/**
	 * The texture of the named image: a rectangle of the page's texture, which is made first when
	 * needed.
	 */
	private GameTexture getRegion(int index) {
		GameTexture region = regions.get(index);
		if (region == null) {
			if (pageTexture == null) {
				image.tryLoad();
				Pixmap pixmap = image.getPixmap();
				int width = pixmap != null ? pixmap.getWidth() : pageWidth;
				int height = pixmap != null ? pixmap.getHeight() : pageHeight;
				pageTexture = new GameTexture(image.name, image, image.getFormat(), width, height,
						image.getMinFilter(), image.getMagFilter());
			}
			pageTexture.finishLoading();
			Rectangle r = bounds.get(index);
			region = new GameTexture(names.get(index), image.getPath(), pageTexture.texture, (int) r.x, (int) r.y,
					(int) r.width, (int) r.height);
			regions.set(index, region);
		}
		return region;
	}
}
