/*
 * Delegates template filling to StringConverter, passing "#" and "," as the two markers.
 */
package lanvevan.jcf.tag;

public class Functions {

	public static String makeStringByTemplateAndArguments(String req,String arguments){

		return StringConverter.replacePlaceHolderOfTemplateFromSplittedValue(req,"#", arguments,",");
	}
}
