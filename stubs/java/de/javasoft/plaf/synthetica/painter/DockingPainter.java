// Stand-in for the outside look and feel's docking painter: only the members this library calls.
package de.javasoft.plaf.synthetica.painter;

/**
 * The docking painter; the key "Synthetica.DockingPainter" may name another class.
 */
public class DockingPainter extends SyntheticaAddonsPainter {

	public static SyntheticaAddonsPainter getInstance() {
		return (SyntheticaAddonsPainter) getInstance(null, DockingPainter.class, "Synthetica.DockingPainter");
	}
}
