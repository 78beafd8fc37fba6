package org.galvomex.utils.functions;

import org.galvomex.complex.ComplexFunctionException;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.interpreter.SimpleNode;
import org.netlib.math.complex.Complex;

/**
 * Returns the name of the type of the only parameter.
 * <p>
 * If the parameter is either a string or a function, returns it's name<br>
 * else retrurns Complex
 * 
 */
public class typeOf extends org.galvomex.complex.Zero {

	/**
	 * Default constructor, simply sets the number of arguments - one parameter.
	 */
	public typeOf() {
		super();
		numberOfArguments = 1;
	}

	/**
	 * Implements the type of() built-in fucntion.
	 * <p>
	 * Finds out the name of the type of the parameter and returns it in a string.<br>
	 * There are only three possibilities: Complex, String, ComplexFunction.
	 * 
	 * @param parameters A Complex array, namely the parameters of this function.
	 * @return a SimpleNode object containing the answer in a string.
	 */
	public Complex invoke(Complex[] parameters) throws ComplexFunctionException {
		String ret = null;

		// Order matters: function, then string, then complex, so a value passing several checks is
		// named by the first it passes.
		try {
			ComplexHelper.ensureComplexFunction(parameters[0]);
			ret = "ComplexFunction";
		} catch (Exception e) {

//not a function...
		}

		if (ret == null) {
			try {
				ComplexHelper.ensureString(parameters[0]);
				ret = "String";
			} catch (Exception e) {

//not a cstring either...
			}
		}

		if (ret == null) {
			// Unlike the checks above, a failure here is not caught, so a value of none of the
			// three types throws.
			ComplexHelper.ensureComplex(parameters[0]);
			ret = "Complex";
		}

//return the result in a SimpleNode object
		return new SimpleNode(ret);
	}
}
