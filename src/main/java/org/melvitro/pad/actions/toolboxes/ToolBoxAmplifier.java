/*
 * Toolbar action for amplifier cells with four named ports placed around the centre of the cell.
 * The name "in2" appears at indices 1 and 3, which getPortName turns into the distinct ids "in2n1"
 * and "in2n3". "in1" at (0.33, 0.5) becomes offset (330, 500).
 */
package org.melvitro.pad.actions.toolboxes;

import javax.swing.JToggleButton;

public class ToolBoxAmplifier extends AbstractSmartToolBox {

	public static String cellType = "amplifier";
	public static String modelType = "default_amplifier_model";

	private static double[] xPortsList = { 0.33, 0.5, 0.66, 0.5 };
	private static double[] yPortsList = { 0.5, 0.415, 0.5, 0.58 };
	private static String[] PortNames = { "in1", "in2", "out", "in2" };

	private static JToggleButton button =new JToggleButton();

	@Override
	public String getModelType() {
		return modelType;
	}

	@Override
	public double[] getYPortsList() {
		return yPortsList;
	}

	@Override
	public double[] getXPortsList() {
		return xPortsList;
	}

	@Override
	public String[] getPortNames() {
		return PortNames;
	}

	@Override
	public JToggleButton getButton() {
		return button;
	}

	@Override
	public String getCellType() {
		return cellType;
	}
}
