/*
 * Loads a classpath image through the AWT toolkit and blocks the caller, polling every 20 ms until
 * the image is ready or the round limit passes.
 */
package vallerix.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

public class ImageManager{

    private static final boolean DEBUG_FLAG = false;
    
    public static synchronized Image get(String resource){
	Toolkit tk = null;
	Image img = null;
	URL imageUrl = null;
	int max, i, status;
	// With a 20 ms sleep per round, 150 rounds means waiting about three seconds before giving up.
	max           = 150;
	tk            = Toolkit.getDefaultToolkit();
	imageUrl     = ImageManager.class.getResource(resource);
	img      = tk.getImage(imageUrl);
	tk.prepareImage(img, -1, -1, null);
	i = status = 0;

      // Poll the image status until it is fully loaded, reloading on error, giving up after max rounds
      while(true){
	  status = tk.checkImage(img, -1, -1, null);
	  // On error or abort the image is flushed and loading restarts, still counting toward the
	  // limit.
	  if((status & ImageObserver.ERROR)!=0 || (status & ImageObserver.ABORT)!=0){
	      img.flush();
	      tk.prepareImage(img, -1, -1, null);
	  }else if((status & ImageObserver.WIDTH)!=0 && ( status & ImageObserver.HEIGHT)!=0 && ( status & ImageObserver.PROPERTIES)!=0 && ((status & ImageObserver.ALLBITS)!=0 || (status & ImageObserver.FRAMEBITS)!=0)){
              return img;
	}
		  try{
		  Thread.sleep(20);
		  }catch(InterruptedException e){}
	  
	  if(++i>max) {
              // The image is returned even if still incomplete.
              return img;
          }
      }

  }
}
