package org.galvomex.utils.functions;

import java.util.Vector;

import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.DefinedFunction;
import org.galvomex.complex.RungeKuttaFunction;
import org.galvomex.interpreter.SimpleNode;
import org.netlib.math.complex.Complex;

/**
* This class implements the rk1(f1,.....,fn,x1,.....,xn,T0,T1,N1) function.<br>
* It takes thee RungeKutta vector over its components (f1,....,fn) function known as references,<br>
* their initial values (x1,....,xn) and the integral line T0-T1 with N1 number of sub-intervals.<br>
* <br>
*/
public class rk1 extends org.galvomex.complex.Zero {
	/**
	 * Default constructor - sets the number of arguments this function can take.
	 */
	public rk1() {
		super();
		numberOfArguments = -1;
	}

	/**
	 * Invokes the "rk1(..................)" built in function<BR>
	 * 
	 * @param parameters Expects a RungeKutta compatible set of parameters
	 * @return Complex - the number of functions created
	 */
	public Complex invoke(Complex[] parameters) throws Exception {
		//get the number of functions 
		int funcCount = ((parameters.length-3)/2);
		// Arguments are n functions, n initial values, then T0, T1 and length, so n = (length - 3)
		// / 2; e.g. 9 arguments give n = 3.
		Vector dfVector = new Vector();
		
		// _rk1_0 is the first component and holds the others as peers; it is registered as a
		// change listener on every argument.
		RungeKuttaFunction rk1 = new RungeKuttaFunction("_rk1_"+0);
		
		//get them functions and register them for update
		for (int i=0;i<funcCount;i++) {
			//defined functions
			dfVector.add(ComplexHelper.ensureDefinedFunction(parameters[i]));
			
			//make it respect change...
			((SimpleNode)parameters[i]).addChangeListener(rk1);
		}
		
		//set the functions in the rk1
		rk1.setFunctions(dfVector);
		
		//now the initial values
		DefinedFunction dfArray[]= new DefinedFunction[funcCount];
		// Initial values, T0, T1 and length must all be defined functions rather than plain
		// numbers, so a change to any of them reaches rk1.
		for (int i=0;i<funcCount;i++) {
			DefinedFunction df = ComplexHelper.ensureDefinedFunction(parameters[funcCount+i]);
			dfArray[i] = df;
			df.addChangeListener(rk1);
		}
		
		//set the initial values in the rk1
		rk1.setInitialValues(dfArray);

		//the time begin
		DefinedFunction tBegin = ComplexHelper.ensureDefinedFunction(parameters[2*funcCount]);
		tBegin.addChangeListener(rk1);
		rk1.setTimeBegin(tBegin);
		
		//the time end
		DefinedFunction tEnd = ComplexHelper.ensureDefinedFunction(parameters[(2*funcCount)+1]);
		tEnd.addChangeListener(rk1);
		rk1.setTimeEnd(tEnd);
		
		//the length
		DefinedFunction length = ComplexHelper.ensureDefinedFunction(parameters[(2*funcCount)+2]);
		length.addChangeListener(rk1);
		rk1.setLength(length);

		//get the peers to be created
		RungeKuttaFunction[] peers = new RungeKuttaFunction[funcCount-1];
		// Peers are _rk1_1 to _rk1_(n-1); init runs only after functions, initial values, times,
		// length and peers are all set.
		for (int i=1;i<funcCount;i++) {
			peers[i-1] = new RungeKuttaFunction("_rk1_"+i);
		}
		//set them
		rk1.setPeers(peers);
		
		//have all of the important parameters
		rk1.init();

		// Returns n, the number of components.
		return new Complex(funcCount,0);
	}
}
