import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageTransformer {
    /** Transform original image. */
    final Image transformImage(Image originalImage, int xOffset, 
            int yOffset, int xScale, int yScale, int newImageWidth, 
            int newImageHeight) {
        originalImage.getWidth();
        originalImage.getHeight();
                
        Image image = Image.createImage(newImageWidth, newImageHeight);
        Graphics g = image.getGraphics();
        for (int y = 0; y < newImageHeight; y++) {
            for (int x = 0; x < newImageWidth; x++) {
                g.setClip(x, y, 1, 1);
                int dx = xOffset + (x * xScale / newImageWidth);
                int dy = yOffset + (y * yScale / newImageHeight);
                g.drawImage(originalImage, x - dx, y - dy, 
                        Graphics.LEFT | Graphics.TOP);
            }
        }        
        return Image.createImage(image);
    }
}
