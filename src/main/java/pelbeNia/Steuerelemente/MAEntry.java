/*
 * Pairs a display name with an Employee; toString returns only the name, so toString-based
 * rendering shows the name.
 */
package pelbeNia.Steuerelemente;

import com.isb.termingo.model.Employee;

class MAEntry
{

  String name;
  Employee emp;

  public MAEntry(String name, Employee emp)
  {
    this.name = name;
    this.emp = emp;
  }

  public Employee getEmployee()
  {
    return emp;
  }

  @Override
  public String toString()
  {
    return name;
  }
}
