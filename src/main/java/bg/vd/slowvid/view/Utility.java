/*
 * Shared strings: a publisher name for store searches and a policy link.
 */
package bg.vd.slowvid.view;

public class Utility {
	
	public static String DEV_ACC_NAME="Sample Publisher";	
	public static final String Privacy_policy ="https://privacy.example/policy";
}
