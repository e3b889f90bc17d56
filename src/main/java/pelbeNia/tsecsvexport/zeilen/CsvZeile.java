package pelbeNia.tsecsvexport.zeilen;

/**
 * This class creates a CSV line
 */
public class CsvZeile
{
	/**
	 * This method creates a String with the cells provided by the array, divided by semicolon
	 * @param zeile - String array with cell content
	 * @return - String with cells divided by semicolon
	 */
	public static String generateCsvZeile(String[] zeile)
	{
		// Both a null array and an empty array give an empty string.
		if (zeile == null)
			return "";
		
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < zeile.length; i++)
		{
			// A null cell stays empty but keeps its separator, so {"a", null, "b"} gives "a;;b".
			// Cells are neither quoted nor escaped.
			if (zeile[i] != null)
				sb.append(zeile[i]);
			
			if (i < (zeile.length - 1))
				sb.append(";");
		}
		
		return sb.toString();
	}
}
