package org.melvitro.simulation;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.models.AbstractNumericParameter;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.ExpressionParameter;

/**
 * A VectorElement is a state or a parameter that can be arranged in a vector.
 */
public class VectorElement {
	// parameter states' types are represented here, since parameters may also appear in a vecctor
	public static final String STATE = "state";

	public static final String PARAMETER = "parameter";

	// the parameter associated with the element
	private AbstractNumericParameter numericParameter;

	// the graph cell associated with the parameter
	private DefaultGraphCell cell;

	/**
	 * This is kept separately from numericParameter. setLocalExpression and setSymbolicExpression
	 * never change it.
	 */
	private String expression = "uninitialized";

	public VectorElement() {
	}

	/**
	 * The cell is what the dialog selects when this element's table row is clicked.
	 */
	public VectorElement(AbstractNumericParameter numericParameter, DefaultGraphCell cell) {
		this.numericParameter = numericParameter;
		this.cell = cell;
	}

	/**
	 * Needs numericParameter set. The no-argument constructor leaves it null, so this would throw
	 * until a parameter is assigned.
	 */
	public String getSymbolicName() {
		return numericParameter.getSymbolicName();
	}

	public void setSymbolicName(String symbolicName) {
		numericParameter.setSymbolicName(symbolicName);
	}

	public AbstractNumericParameter getNumericParameter() {
		return numericParameter;
	}

	/**
	 * @param numericParameter The numericParameter to set.
	 */
	public void setDefaultNumericParameter(AbstractNumericParameter numericParameter) {
		this.numericParameter = numericParameter;
	}

	public DefaultGraphCell getCell() {
		return cell;
	}

	public void setCell(DefaultGraphCell cell) {
		this.cell = cell;
	}

	/**
	 * Only a DefaultNumericParameter takes the value. For any other type, or null, the call is
	 * silently ignored. The expression setters below likewise act only on an ExpressionParameter.
	 */
	public void setValue(double value) {
		if (numericParameter instanceof DefaultNumericParameter) {
			((DefaultNumericParameter) numericParameter).setValue(value);
		} else {
			return;
		}
	}
	
	public void setSymbolicExpression(String symbolicExpression) {
		if (numericParameter instanceof ExpressionParameter) {
			((ExpressionParameter) numericParameter).setSymbolicExpression(symbolicExpression);
		} else {
			return;
		}
	}
	
	public void setLocalExpression(String localExpression) {
		if (numericParameter instanceof ExpressionParameter) {
			((ExpressionParameter) numericParameter).setLocalExpression(localExpression);
		} else {
			return;
		}
	}


	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
}
