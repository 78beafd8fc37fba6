package org.galvomex.utils.functions;

import java.util.Vector;

import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.SampledFunction;
import org.galvomex.graphics.DoublePoint;
import org.galvomex.utils.MathHelper;
import org.netlib.math.complex.Complex;

/**
 * Solves a differential equation with the Runge Kutta Method<BR>
 * Takes a list of functions that represent a vector function,the initial
 * condition of the vector function,followed by two numbers specifying the
 * start and finish time of the calculation, followed by the number of steps the
 * calculation should be performed. For example:<BR>
 * Let's say we need to integrate the 3D Lorenz Attractor, the script is the
 * following:<BR>
 * <BR>
 * f1(x1,x2,x3)=x2-x1;<BR>
 * f2(x1,x2,x3)=-x1*x3+x1-x2;<BR>
 * f3(x1,x2,x3)=x1*x2-7.1*x3;<BR>
 * rk(f1,f2,f3,1,1,1,0,10,10000);<BR>
 * [in this case, we start thee 3D calculation from [1,1,1] and the result per
 * component is calculated from T=0 to T=10 in 10000 steps].<BR>
 * This will result in three SampledFunctions which names begin with "_rk_"
 *
 */
public class rk extends org.galvomex.complex.Zero {
    /**
     * Constructor - sets the number of arguments.
     */
    public rk() {
        // Variable length: n functions, n initial values, then T0, T1 and the step count, 2n+3
        // arguments in all.
        numberOfArguments = -1;
    }

    /**
     * Invokes the function.
     *
     * @param parameters a bunch of functions
     * @return the number of functions created
     * @throws Exception in case some message happens
     */
    public Complex invoke(Complex[] parameters) throws Exception {
        //get the number of functions first
        //components of the current vector of the integral
        Vector functionArray = new Vector();
        // Leading arguments are taken as functions up to the first that is not one; i then holds
        // their count, e.g. 3 for the Lorenz call.
        int i = 0;

        for (; i < parameters.length; i++) {
            try {
                functionArray.add(ComplexHelper.ensureComplexFunction(parameters[i]));
            } catch (Exception e) {
                break;
            }
        }

        //i contains the number
        Complex[] coeffs = new Complex[i];

        //get the first parameters
        System.arraycopy(parameters, i, coeffs, 0, i);

        // After the i initial values come T0, T1 and the step count at indices 2i, 2i+1 and 2i+2,
        // i.e. 6, 7 and 8 when i = 3; the count is truncated to an int.
        Vector ret = calculateRungeKutta(functionArray, coeffs, //getting the initial T0
                                         ComplexHelper.ensureComplex(parameters[2 * i]).re, //the final T
                                         ComplexHelper.ensureComplex(parameters[2 * i +
                                                                                1]).re, //number of steps
                                         (int) ComplexHelper.ensureComplex(parameters[(2 * i) +
                                                                                      2]).re);

        //now construct the functions...
        for (i = 0; i < coeffs.length; i++) {
            //copy the name in one string
            String name = "_rk_" + i; //$NON-NLS-1$

            // Each component becomes a SampledFunction named _rk_0, _rk_1 and so on; only the
            // constructor call matters, as the reference is not kept.
            new SampledFunction(name, (DoublePoint[]) ret.elementAt(i));
        }

        //created all - should I return them all?????
        //or the number of them?
        return new Complex(coeffs.length, 0);
    }

    /**
     * Calculates the Runge Kutta differential equation.
     *
     * @param functionArray where the f components are
     * @param initialVector the initial position of the vector...
     * @param tCur where tCur = T(0)
     * @param tEnd where tEnd is the end time
     * @param stepsCount the number of steps
     * @return a vector that contains every single component as an array of
     *         DoublePoints
     * @throws Exception various exceptions such as argument vs. number of
     *         parameters mismatch
     */
    public static Vector calculateRungeKutta(Vector functionArray,
                                             Complex[] initialVector, double tCur,
                                             double tEnd, int stepsCount)
            throws Exception {
        // Fixed step size, e.g. T0 = 0, T1 = 10 and 10000 steps give h = 0.001.
        double h = (tEnd - tCur) / stepsCount;
        Vector ret = new Vector();
        // One sample per step holds the state at the start of that step, so the state after the
        // last step, at T1, is not stored.
        double[] tStorage = new double[stepsCount];
        Vector vectorStorage = new Vector();

        //current position of the vector in the integral
        Complex[] currentVector = new Complex[initialVector.length];

        System.arraycopy(initialVector, 0, currentVector, 0,
                         initialVector.length);

        //calculation loop
        for (int i = 0; i < stepsCount; i++) {
            // Record time and state before advancing.
            tStorage[i] = tCur;
            // Stored by reference, not copied; the loop replaces currentVector with a sumScalVect
            // result rather than writing into it.
            vectorStorage.add(currentVector);

            //calculate the Runge Kutta coefficients for a time step
            Complex[] k1 = MathHelper.calc(functionArray, currentVector, tCur);
            // k1 is the slope at the start; k2 and k3 are taken at the midpoint using k1 and k2;
            // k4 at the end using k3.
            Complex[] k2 = MathHelper.calc(functionArray,
                                           MathHelper.sumScalVect(1, currentVector, h / 2, k1),
                                           tCur + (h / 2));
            Complex[] k3 = MathHelper.calc(functionArray,
                                           MathHelper.sumScalVect(1, currentVector, h / 2, k2),
                                           tCur + (h / 2));
            Complex[] k4 = MathHelper.calc(functionArray,
                                           MathHelper.sumScalVect(1, currentVector, h, k3), tCur + h);
            // Weighted slope (k1 + 2k2 + 2k3 + k4)/6; the (double) cast comes before the division,
            // so 1/6 is not integer zero.
            Complex[] sum = MathHelper.sumScalVect(1,
                                                   MathHelper.sumScalVect((double) 1 / 6, k1,
                                                                          (double) 1 / 3, k2), 1,
                                                   MathHelper.sumScalVect((double) 1 / 3, k3,
                                                                          (double) 1 / 6, k4));

            // Advance time and state together by one step of h.
            tCur = tCur + h;
            currentVector = MathHelper.sumScalVect(1, currentVector, h, sum);
        }

        //fill up the ret vector
        for (int i = 0; i < currentVector.length; i++) {
            // Each component gets its own array of (t, real part) points; imaginary parts are
            // dropped.
            DoublePoint[] dpComp = new DoublePoint[stepsCount];

            for (int j = 0; j < stepsCount; j++) {
                Complex[] cm = (Complex[]) vectorStorage.elementAt(j);

                dpComp[j] = new DoublePoint(tStorage[j], cm[i].re);
            }

            ret.add(dpComp);
        }

        return ret;
    }
}
