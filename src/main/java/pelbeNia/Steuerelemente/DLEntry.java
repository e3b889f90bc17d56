/*
 * Value holder for a list or combo entry that shows a name and carries the Service behind it.
 */
package pelbeNia.Steuerelemente;

import com.isb.termingo.model.Service;

/**
 * Pairs a display label with a Service. Swing lists and combo boxes show the label because
 * toString returns it.
 */
class DLEntry
{

  String name;
  Service service;

  public DLEntry(String name, Service service)
  {
    this.name = name;
    this.service = service;
  }

  public Service getService()
  {
    return service;
  }

  @Override
  public String toString()
  {
    return name;
  }
}
