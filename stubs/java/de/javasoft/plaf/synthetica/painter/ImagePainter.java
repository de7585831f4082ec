// Stand-in for the outside look and feel's image painter: only the members this library calls.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Shape;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Paints a classpath image in nine slices: the source insets cut the image, the destination
 * insets give the border widths drawn (a 0 side drops that border). Edges and center are
 * stretched (policy 0) or tiled (policy 1). A component's client properties
 * "Synthetica.flipHorizontal" and "Synthetica.flipVertical" mirror the image. The animation
 * arguments are ignored.
 */
public class ImagePainter {

	private static final Map<String, Image> IMAGES = new HashMap<>();

	private final JComponent c;
	private final Graphics g;
	private final int x, y, w, h;
	private final Image image;
	private final Insets src, dst;
	private final boolean tileX, tileY;
	private int angle;

	public ImagePainter(Graphics g, int x, int y, int w, int h, String imagePath, Insets src, Insets dst, int hPolicy, int vPolicy) {
		this(null, g, x, y, w, h, imagePath, src, dst, hPolicy, vPolicy);
	}

	public ImagePainter(JComponent c, int cycles, int delay, int type, int state, Graphics g, int x, int y, int w, int h, String imagePath, Insets src, Insets dst, int hPolicy, int vPolicy) {
		this(c, g, x, y, w, h, imagePath, src, dst, hPolicy, vPolicy);
	}

	public ImagePainter(JComponent c, Graphics g, int x, int y, int w, int h, String imagePath, Insets src, Insets dst, int hPolicy, int vPolicy) {
		this.c = c;
		this.g = g;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.image = imagePath == null ? null : IMAGES.computeIfAbsent(imagePath, ImagePainter::load);
		this.src = src == null ? new Insets(0, 0, 0, 0) : src;
		this.dst = dst == null ? new Insets(0, 0, 0, 0) : dst;
		this.tileX = hPolicy == 1;
		this.tileY = vPolicy == 1;
	}

	private static Image load(String path) {
		URL url = ImagePainter.class.getResource(path.startsWith("/") ? path : "/" + path);
		try {
			return url == null ? null : ImageIO.read(url);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Sets a rotation of 90 or -90 degrees; the size given is then the unrotated one, so the
	 * image covers w and h swapped.
	 */
	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void draw() {
		if (image == null || w <= 0 || h <= 0)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(x, y);
		if (angle == 90) {
			g2.translate(h, 0);
		} else if (angle == -90) {
			g2.translate(0, w);
		}
		g2.rotate(Math.toRadians(angle));
		if (c != null && Boolean.TRUE.equals(c.getClientProperty("Synthetica.flipHorizontal"))) {
			g2.translate(w, 0);
			g2.scale(-1, 1);
		}
		if (c != null && Boolean.TRUE.equals(c.getClientProperty("Synthetica.flipVertical"))) {
			g2.translate(0, h);
			g2.scale(1, -1);
		}
		int iw = image.getWidth(null), ih = image.getHeight(null);
		int[] sx = {0, src.left, iw - src.right, iw};
		int[] sy = {0, src.top, ih - src.bottom, ih};
		int[] dx = {0, dst.left, w - dst.right, w};
		int[] dy = {0, dst.top, h - dst.bottom, h};
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				drawSlice(g2, sx[col], sy[row], sx[col + 1], sy[row + 1], dx[col], dy[row], dx[col + 1], dy[row + 1],
						tileX && col == 1, tileY && row == 1);
			}
		}
		g2.dispose();
	}

	private void drawSlice(Graphics2D g2, int sx1, int sy1, int sx2, int sy2, int dx1, int dy1, int dx2, int dy2, boolean tiledX, boolean tiledY) {
		if (sx2 <= sx1 || sy2 <= sy1 || dx2 <= dx1 || dy2 <= dy1)
			return;
		int stepX = tiledX ? sx2 - sx1 : dx2 - dx1;
		int stepY = tiledY ? sy2 - sy1 : dy2 - dy1;
		Shape clip = g2.getClip();
		g2.clipRect(dx1, dy1, dx2 - dx1, dy2 - dy1);
		for (int ty = dy1; ty < dy2; ty += stepY) {
			for (int tx = dx1; tx < dx2; tx += stepX) {
				g2.drawImage(image, tx, ty, tx + stepX, ty + stepY, sx1, sy1, sx2, sy2, null);
			}
		}
		g2.setClip(clip);
	}
}
