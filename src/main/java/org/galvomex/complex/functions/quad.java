/*
 * Four-argument numerical integration over the real axis by composite Simpson's rule. The
 * arguments are the integrand function, the lower bound, the upper bound and the point count. The
 * lower-bound value object is reused as the variable: its re is overwritten before each evaluation
 * of the integrand. Only real parts are summed, so the result's imaginary part stays zero.
 */
package org.galvomex.complex.functions;

import org.galvomex.complex.ComplexFunction;
import org.galvomex.complex.ComplexHelper;
import org.galvomex.complex.Zero;
import org.netlib.math.complex.Complex;

/**
 * Returns value of integral of a function with one variable calculated numerically.
 * Method uses Simpson quad.
 */
public class quad extends Zero {
    public quad()
    {
        numberOfArguments = 4;
    }

    public Complex invoke(Complex[] arguments) throws Exception {
        Complex result = new Complex();

        ComplexFunction S = ComplexHelper.ensureComplexFunction(arguments[0]);
        Complex v = ComplexHelper.ensureComplex(arguments[1]);
        // One-element argument array for the integrand; it holds v itself, so each assignment to
        // v.re below changes what S sees.
        Complex[] f = {v};
        double A = v.re;
        double B = ComplexHelper.ensureComplex(arguments[2]).re;
        int N = (int)ComplexHelper.ensureComplex(arguments[3]).re;
        // Simpson's rule needs an odd count of at least three points; N=1 becomes 3.
        if (N < 3) // if to few points, adjust
            N = 3;
        // An even count such as 4 becomes 5, giving an even number of intervals.
        if (N % 2 == 0) // if even - adjust
            N++;
        // Step between points; for A=0, B=1, N=5 it is 0.25.
        double h = (B - A) / (N - 1);

        // Each pass covers two intervals, adding f(left) + 4 f(middle) + f(right); shared
        // endpoints are added twice, giving them weight 2. With N=5, i takes 1 and 3, covering
        // points 0 to 0.5 and 0.5 to 1.
        for (int i = 1; i < N - 1; i = i + 2) {
            v.re = A + (i - 1) * h;
            result.re += S.invoke(f).re;
            v.re = A + i * h;
            result.re += 4 * S.invoke(f).re;
            v.re = A + (i + 1) * h;
            result.re += S.invoke(f).re;
        }

        // Final Simpson scaling by h/3.
        result.re *= (h / 3);

        return result;
    }

}
