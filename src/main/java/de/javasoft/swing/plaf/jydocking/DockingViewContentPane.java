/*
 * A BorderLayout panel with a fixed component name. Its delegate is obtained through
 * LookAndFeelAddons under its own UI class id and typed as DockingViewContentPaneUI.
 */
package de.javasoft.swing.plaf.jydocking;

import de.javasoft.swing.plaf.DockingViewContentPaneUI;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class DockingViewContentPane extends JPanel {
    
    private static final long serialVersionUID = 8781589092249213482L;

    public static final String uiClassID = "JYDockingViewContentPaneUI";

    public DockingViewContentPane() {
        super(new BorderLayout());
        setName("JYDocking.dockingView.contentPane");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateUI() {
        // LookAndFeelAddons resolves the delegate, with DockingViewContentPaneUI as the expected
        // type.
        setUI(LookAndFeelAddons.getUI(this, DockingViewContentPaneUI.class));
    }


    @Override
    public DockingViewContentPaneUI getUI() {
        // The cast holds as long as the installed delegate is the one updateUI requested.
        return (DockingViewContentPaneUI) ui;
    }
}
