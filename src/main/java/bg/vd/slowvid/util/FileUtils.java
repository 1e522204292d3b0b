/*
 * Builds an output path in the SlowVideoMaker folder on external storage that no existing file
 * uses. It lists the files there that share the input's base name and extension, then tries
 * numbered suffixes until one is free.
 */
package bg.vd.slowvid.util;

import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
	
	public static String getTargetFileName(final String inFileName) {
		
		String targetFile = new File(inFileName).getAbsoluteFile().getName();
		
		String targetFolder = Environment.getExternalStorageDirectory()+"/SlowVideoMaker";
		
		File tf = new File(targetFolder).getAbsoluteFile();
		
		String fileList[] = tf.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String fname) {
				// The input name must contain a dot: lastIndexOf returns -1 without one, and
				// substring then throws.
				return ((fname != null)
				        && fname.startsWith(targetFile.substring(0,targetFile.lastIndexOf(".")))
				        && fname.endsWith(targetFile.substring(targetFile.lastIndexOf("."))));
			}
		});
		  
		// The target folder must exist and be readable, since list returns null otherwise.
		List<String> targetFileList = Arrays.asList(fileList);
		int i = 0;
		// pick the first "<name>-<n>.<ext>" not yet present in the target folder
		while (true) {
			// Numbering starts at 0; e.g. clip.mp4 with clip-0.mp4 already present yields
			// clip-1.mp4.
			String fname = targetFile.substring(0,targetFile.lastIndexOf("."))+"-"+String.format("%d", i++)+targetFile.substring(targetFile.lastIndexOf("."));
			if (!targetFileList.contains(fname)) {
				return new File(Environment.getExternalStorageDirectory()+"/SlowVideoMaker",fname).getPath();
			}
		}

		
	}

}
