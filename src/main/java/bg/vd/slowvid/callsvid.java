/*
 * Declares one native int method that takes option strings plus input and output file names; the
 * static block loads its "myway" library when the class initializes.
 */
package bg.vd.slowvid;

public class callsvid {
	
	   public native int fslowvid(String args, 
			                      String fractions, 
			                      String reverse, 
			                      String infileName, 
			                      String outfileName); 

       static 
       {
          System.loadLibrary("myway"); 
       }

	public static void main(String[] args) {
	}

}
