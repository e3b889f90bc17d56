package pelbeNia.Dialoge;

import pelbeNia.CellRenderer.CSCenterRenderer;

/**
 * Renderer of the update-group column in the version list: the group number, centred like the
 * revision columns beside it.
 */
public class UGRenderer extends CSCenterRenderer {
}
