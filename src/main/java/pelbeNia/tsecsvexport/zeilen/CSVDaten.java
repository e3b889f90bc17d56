/*
 * Common base that lets export code ask any row object for its semicolon-joined data line.
 */
package pelbeNia.tsecsvexport.zeilen;

public abstract class CSVDaten
{
	public abstract String getCSVZeile();
}
