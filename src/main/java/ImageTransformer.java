/*
 * Scales a rectangular region of a source image to a new size by nearest-neighbour sampling, one
 * destination pixel at a time, and returns an immutable copy.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageTransformer {
    /** Transform original image. */
    final Image transformImage(Image originalImage, int xOffset, 
            int yOffset, int sourceWidth, int sourceHeight, int newImageWidth, 
            int newImageHeight) {
        Image image = Image.createImage(newImageWidth, newImageHeight);
        Graphics g = image.getGraphics();
        for (int y = 0; y < newImageHeight; y++) {
            for (int x = 0; x < newImageWidth; x++) {
                g.setClip(x, y, 1, 1);
                // A 160-wide region scaled to 80 maps x = 3 to xOffset + 6; the one-pixel clip
                // then keeps only that source pixel from the shifted draw.
                int dx = xOffset + (x * sourceWidth / newImageWidth);
                int dy = yOffset + (y * sourceHeight / newImageHeight);
                g.drawImage(originalImage, x - dx, y - dy, 
                        Graphics.LEFT | Graphics.TOP);
            }
        }        
        return Image.createImage(image);
    }
}
