/*
 * Reports library version information from jar manifests. The one-argument constructor reads
 * EC02-Version from the first META-INF/MANIFEST.MF that the class loader finds and keeps it for
 * display. The no-argument constructor, run by main, prints EC02-Version and Built-Date for every
 * ec02_library*.jar in /opt/equinoxAS/lib.
 */
package ec02.server;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Version {

	private String libraryVersion = null;
	
	public Version(){	
		
		// The first manifest on the class path, so the library jar goes first.
		URL orgURL = getClass().getClassLoader().getResource("META-INF/MANIFEST.MF");
			try {
				Manifest manifest = new Manifest(orgURL.openStream());
				Attributes mainAttr = manifest.getMainAttributes();
				File dir = new File("/opt/equinoxAS/lib");
				File[] files = dir.listFiles(new FilenameFilter() {
					  public boolean accept(File dir, String name) {
					     return name.startsWith("ec02_library") && name.endsWith(".jar"); 
					  }
					});
				// listFiles returns null when the directory is missing or unreadable, and in that
				// case nothing is printed.
				if(files != null && files.length > 0){
					// Sorts in descending path-name order compared as text, so ec02_library-9.jar
					// prints before ec02_library-10.jar.
					Arrays.sort(files,Collections.reverseOrder());
					for (int i = 0; i < files.length; i++){
						File jar = new File(files[i].toString());
						JarFile jfile = new JarFile(jar);
						Manifest mf_library = jfile.getManifest();
						jfile.close();
						Attributes attrs = mf_library.getMainAttributes();
						System.out.println("@(#EC02) Library Version -> " + attrs.getValue("EC02-Version") + "\n" + "@(#EC02) Last build time -> " + attrs.getValue("Built-Date"));
						System.out.println("---------------");
					}
				}
				
			} catch (Exception e) {
				// Any failure, including a missing manifest resource, is printed and stops the
				// work at that point.
				e.printStackTrace();
			}
	}
	
	public Version(String Version){
		URL orgURL = getClass().getClassLoader().getResource("META-INF/MANIFEST.MF");
		Manifest manifest = null;
		try (InputStream in = orgURL.openStream()) {
			manifest = new Manifest(in);
		} catch (Exception e) {}
		// manifest stays null when it could not be read
		if (manifest != null) {
			Attributes attrs = manifest.getMainAttributes();
			this.libraryVersion = attrs.getValue("EC02-Version");
		}
	}
	
	public String display(){
		// Shows "null" when the manifest or its EC02-Version attribute could not be read.
		return "EC02 :: Library Version --> " + this.libraryVersion;
	}
	
	public static void main(String[] args){
		new Version();
	}

}
