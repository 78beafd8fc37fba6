package org.galvomex.utils.functions;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.galvomex.graphics.SliderPanel;
import org.netlib.math.complex.Complex;

/**
 * used to test various layout managers.
 * <p>
 * testInWindow<br>
 * 
 */
public class testInWindow extends org.galvomex.complex.Zero {

	/**
	 * Default constructor - sets the number of arguments this function can take.
	 */
	public testInWindow() {
		super();
		numberOfArguments = 0;
	}

	/**
	 * Evaluates the test funciton.
	 * 
	 * @param parameters Expects no parameters - parameters will be ignored.
	 * @return Complex - presently returns real(0) + imag(0)
	 */
	public Complex invoke(Complex[] parameters) {

//Construct the gui
		JDialog cPalette = new JDialog();
		// Both slider panels below receive this same jBox panel.
		JPanel jBox = new JPanel();
		
		cPalette.getContentPane().setLayout(new BoxLayout(cPalette.getContentPane(),
				BoxLayout.Y_AXIS

		));
		

		cPalette.getContentPane().add(new SliderPanel(jBox));
		cPalette.getContentPane().add(new SliderPanel(jBox));
		cPalette.pack();
		// Called after pack, so the fixed 300 by 600 size replaces the packed size.
		cPalette.setSize(300, 600);
		cPalette.setVisible(true);

		// Returns 0 at once; the dialog is modeless, so it stays open after the call.
		return new Complex();
	}
}
