/*
 * Shows a picture centred on a black panel, lets the user mark a square selection with the mouse,
 * and returns that area scaled to a requested size. setImage stores the picture. paintComponent
 * centres it and records its top-left offset. The inner mouse handler creates or moves the
 * selection rectangle in panel coordinates. getAusschnitt subtracts the recorded offset to cut the
 * selection out of the picture, so it needs an existing selection and a paint since the last
 * setImage.
 */
package pelbeNia.Steuerelemente;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class BildauswahlPanel extends JPanel {
    
	private static final long serialVersionUID = 1L;
	/**
	 * Current selection in panel coordinates; null until the first mouse press.
	 */
	private Rectangle rect;
    private Image image;
    /**
     * Offset of the drawn picture inside the panel, written by paintComponent and read by
     * getAusschnitt.
     */
    private int image_left, image_top;

	public BildauswahlPanel() {
		super(null);
		image_left = 0;
		image_top = 0;
		MouseHandler handler = new MouseHandler();
		addMouseListener(handler);
		addMouseMotionListener(handler);
		setOpaque(false);
	}
	
	public void setImage(String path) {
		Image picture = new ImageIcon(path).getImage();
		BufferedImage img = imageToBufferedImage(picture);
		
		// The panel's current size is read below, so the panel must already be laid out. For
		// example, an 800x600 picture in a 400-wide panel gives factor 0.5 and 400x300. A square
		// picture takes the width branch.
		Integer img_height = img.getHeight();
		Integer img_width = img.getWidth();
		Integer pic_height = 0;
		Integer pic_width = 0;
		// Seitenverhältnis beibehalten: die längere Seite an das Panel anpassen
		if(img_height>img_width) {
			pic_height = super.getHeight();
			Double proz = pic_height.doubleValue()/img_height.doubleValue();
			Double wid = new Double(img_width*proz);
			pic_width = wid.intValue();
		}
		else {
			pic_width = super.getWidth();
			Double proz = pic_width.doubleValue()/img_width.doubleValue();
			Double hig = new Double(img_height*proz);
			pic_height = hig.intValue();
		}
		// The file is loaded again for scaling; the converted copy above serves only to read the
		// dimensions.
		ImageIcon icon = new ImageIcon(path);
	    icon.setImage(icon.getImage().getScaledInstance(pic_width, pic_height, java.awt.Image.SCALE_SMOOTH));
		
	    image = icon.getImage();
		repaint();
	}
	
	public void setImage(Image image) {
		// Stored as an RGB copy at its own size without scaling, so it is drawn centred as it is.
		BufferedImage img = imageToBufferedImage(image);
		this.image = img;
		repaint();
	}
	
	public ImageIcon getAusschnitt(int wid, int hig) {
		BufferedImage pic = imageToBufferedImage(image);
		// Converts panel coordinates to picture coordinates. With the picture drawn at (100,100),
		// a selection at (150,120) is cut from (50,20) of the picture.
		BufferedImage test = pic.getSubimage(rect.x-image_left, rect.y-image_top, rect.width, rect.height);
		
		Image scaled = test.getScaledInstance(wid, hig, Image.SCALE_SMOOTH);
		ImageIcon imageIcon = new ImageIcon(scaled);
		
		return imageIcon;
	}
	
	/**
	 * Copies any loaded Image into an RGB BufferedImage of the same size, drawing it at the
	 * origin. Any alpha channel is dropped.
	 */
	public static BufferedImage imageToBufferedImage(Image source) {
		// 1. Erzeuge ein leeres BufferedImage, auf das du Zeichnen kannst
	    BufferedImage bi = new BufferedImage(source.getWidth(null), source.getHeight(null), BufferedImage.TYPE_INT_RGB);
	 
	    //2. Hole den Graphics-Context des BufferedImge
	    Graphics g = bi.getGraphics();
	 
	    //3. Zeichne das Quellbild in das BufferedImage
	    g.drawImage(source, 0, 0, null);
	    g.dispose();
	    return bi;
	}
  
    @Override
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
      g.setColor(Color.BLACK);
      Dimension d = getSize();
      g.fillRect(0, 0, d.width, d.height);
      if(image != null) {
          Dimension idm = getSize();
          // Recomputed on every paint, so the offset follows panel resizes. For example, a 200x100
          // picture in a 400x300 panel is drawn at (100,100).
          image_left = (idm.width-image.getWidth(null))/2;
          image_top = (idm.height-image.getHeight(null))/2;
    	g.drawImage(image, image_left, image_top, null);
      }
      // A fresh 1x1 selection from a click is not drawn until it is dragged larger.
      if(rect != null && rect.width>1 && rect.height>1) {
    	g.setColor(new Color(0xA0000052));
        g.drawRect(rect.x, rect.y, rect.width, rect.height);
      }
    }
  
    private class MouseHandler implements MouseListener, MouseMotionListener {
    	private Point lastPoint;
    	private Point startPoint;
    	/**
    	 * True after a press inside the existing selection, so that following drags move it
    	 * instead of resizing it.
    	 */
    	private boolean dragRectangle = false;
    	@Override
    	public void mouseClicked(MouseEvent event) {}
    	@Override
    	public void mousePressed(MouseEvent event) {
    		if(rect != null) {
    			// Rechteck drag
    			if(rect.contains(event.getPoint())) {
    				dragRectangle = true;
    				lastPoint = event.getPoint();
    				return;
    			}
    			else {
    				dragRectangle = false;
    				rect = null;
    			}
    		}
    		
    		// A press outside any selection starts a new 1x1 selection anchored at the press
    		// point.
    		lastPoint = event.getPoint();
    		startPoint = lastPoint;
    		rect = new Rectangle(lastPoint.x, lastPoint.y, 1, 1);
    		repaint();
    	}
    	@Override
    	public void mouseReleased(MouseEvent event) {}
    	@Override
    	public void mouseEntered(MouseEvent event) {}
    	@Override
    	public void mouseExited(MouseEvent event) {}
    	@Override
    	public void mouseDragged(MouseEvent event) {
    		Point currentPoint = event.getPoint();
    		if(dragRectangle) {
    			// Moves the selection by the pointer's change since the previous event.
    			rect.x += currentPoint.x-lastPoint.x;
    			rect.y += currentPoint.y-lastPoint.y;
    		}
    		else {
        		// The selection is rebuilt from the anchor on each event, and negative sizes are
        		// flipped so x and y stay the top-left corner. For example, anchor (100,100) and
        		// pointer (60,130) give x 60, width 40 and height 30, then width 30 from the
        		// square rule below.
        		rect.x = startPoint.x;
        		rect.y = startPoint.y;
        		rect.width = currentPoint.x-rect.x;
        		rect.height = currentPoint.y-rect.y;
        		if (rect.width < 0) {
        			rect.x = rect.x+rect.width;
        			rect.width = -rect.width;
        		}
        		if (rect.height < 0) {
        			rect.y = rect.y+rect.height;
        			rect.height = -rect.height;
        		}
        		// Auswahl quadratisch halten
        		if(rect.height != rect.width) {
        			rect.width = rect.height;
        		}
    		}
    		lastPoint = currentPoint;
    		repaint();
    	}
    	@Override
    	public void mouseMoved(MouseEvent event) {
    	}
    }
  }
