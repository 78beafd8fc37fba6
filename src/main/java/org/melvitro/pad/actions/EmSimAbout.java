/*
 * Shows the about dialog, building it on first use and reusing it on later calls.
 */
package org.melvitro.pad.actions;

import java.awt.event.ActionEvent;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;

import org.jgraph.GPGraphpad;
import org.jgraph.pad.actions.HelpAbout;
import org.jgraph.pad.resources.ImageLoader;
import org.jgraph.pad.resources.Translator;
import org.melvitro.pad.EmSimAboutDialog;

public class EmSimAbout extends HelpAbout {

	public EmSimAbout(GPGraphpad pad) {
		super(pad);
	}
	public void actionPerformed(ActionEvent e) {
		if (aboutDlg == null){
			ImageIcon icon = ImageLoader.getImageIcon(Translator.getString("Logo"));
			try{
				String frameTitle = Translator.getString("AboutEmSimFrameTitle");
				aboutDlg = new EmSimAboutDialog(graphpad.getFrame(),
                        frameTitle,
                        icon);
			}
			catch(MissingResourceException ex){
				aboutDlg = new EmSimAboutDialog(graphpad.getFrame(),
                        "About EMERGY SIMULATOR",
                        icon);
			}
		}
		aboutDlg.setVisible(true);
	}
}
