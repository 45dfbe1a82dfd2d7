package lanvevan.jcf.tag;

/**
 * Uses "#" as the placeholder marker and "," as the argument separator.
 */
public class Functions {

	public static String makeStringByTemplateAndArguments(String req,String arguments){

		String result = StringConverter.replacePlaceHolderOfTemplateFromSplittedValue(req,"#", arguments,",");
	
		return result;
	}
}
