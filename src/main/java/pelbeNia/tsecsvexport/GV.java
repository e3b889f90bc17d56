/*
 * Plain field holder for time, number, type, name, tax key and three amounts.
 */
package pelbeNia.tsecsvexport;

import java.sql.Timestamp;

class GV {
	Timestamp erstellung;
	int znr;
	public String typ;
	public String name;
	public int ustKey;

	double uBrutto;
	double uNetto;
	double ust;
}
