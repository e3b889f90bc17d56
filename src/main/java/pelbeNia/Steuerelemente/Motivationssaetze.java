/*
 * Reads each line of the UTF-8 classpath resource /pelbeNia/motivationssaetze.csv into a list at
 * construction and hands out that same list through getList. Each line becomes one entry, unsplit.
 */
package pelbeNia.Steuerelemente;

import privalix.Privalix;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;

public class Motivationssaetze {
	
	ArrayList<String> list = new ArrayList<String>();
    
	public Motivationssaetze() {
		init();
	}
	
    /**
     * Another call appends all lines again. A read error is logged and keeps the lines read before
     * it.
     */
    public void init()
    {
    	try
    	{
    		InputStream is = getClass().getResourceAsStream("/pelbeNia/motivationssaetze.csv");
    		BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
		    
    		String value;
    		while((value = br.readLine()) != null)
    		{
    			list.add(value);
    		} 		  
    		br.close();
    	}
    	catch(Exception ex)
    	{
    		Privalix.LOGGER.log(Level.SEVERE, null, ex);
    	}      	
    }

	
	public ArrayList<String> getList()
	{
		return list;
	}
	
}
