/*
 * Stand-in for org.netlib.math.complex.Complex, which no registry serves: a small replacement
 * with only the members this project calls, written from its callers. The instance functions
 * work in place on this number and return it, so callers pass a fresh copy.
 */
package org.netlib.math.complex;

import java.io.Serializable;

public class Complex implements Serializable, Cloneable {

  public double re;
  public double im;

  public Complex() {
  }

  public Complex(double re) {
    this.re = re;
  }

  public Complex(double re, double im) {
    this.re = re;
    this.im = im;
  }

  public double abs() {
    return Math.hypot(re, im);
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  public String toString() {
    return Double.compare(im, 0.0) < 0 ? re + " - " + (-im) + "i" : re + " + " + im + "i";
  }

  public static Complex pow(Complex base, Complex exponent) {
    if (base.im == 0 && exponent.im == 0 && (base.re >= 0 || exponent.re == Math.rint(exponent.re)))
      return new Complex(Math.pow(base.re, exponent.re));
    return mul(exponent, new Complex(base.re, base.im).log()).exp();
  }

  private Complex set(double r, double i) {
    re = r;
    im = i;
    return this;
  }

  private static Complex mul(Complex a, Complex b) {
    return new Complex(a.re * b.re - a.im * b.im, a.re * b.im + a.im * b.re);
  }

  private Complex div(Complex d) {
    double n = d.re * d.re + d.im * d.im;
    return set((re * d.re + im * d.im) / n, (im * d.re - re * d.im) / n);
  }

  private Complex inverse() {
    return new Complex(1).div(this);
  }

  public Complex conj() {
    return set(re, -im);
  }

  public Complex exp() {
    double m = Math.exp(re);
    return set(m * Math.cos(im), m * Math.sin(im));
  }

  public Complex log() {
    return set(Math.log(abs()), Math.atan2(im + 0.0, re));
  }

  public Complex sin() {
    return set(Math.sin(re) * Math.cosh(im), Math.cos(re) * Math.sinh(im));
  }

  public Complex cos() {
    return set(Math.cos(re) * Math.cosh(im), -Math.sin(re) * Math.sinh(im));
  }

  public Complex sinh() {
    return set(Math.sinh(re) * Math.cos(im), Math.cosh(re) * Math.sin(im));
  }

  public Complex cosh() {
    return set(Math.cosh(re) * Math.cos(im), Math.sinh(re) * Math.sin(im));
  }

  public Complex sec() {
    Complex c = cos().inverse();
    return set(c.re, c.im);
  }

  public Complex cosec() {
    Complex c = sin().inverse();
    return set(c.re, c.im);
  }

  public Complex cot() {
    Complex s = new Complex(re, im).sin();
    return cos().div(s);
  }

  /** sqrt(1 - z^2), the principal branch */
  private Complex rootOfOneMinusSquare() {
    Complex sq = mul(this, this);
    return pow(new Complex(1 - sq.re, -sq.im), new Complex(0.5));
  }

  /** asin z = -i log(iz + sqrt(1 - z^2)) */
  public Complex asin() {
    Complex r = rootOfOneMinusSquare();
    Complex l = new Complex(r.re - im, r.im + re).log();
    return set(l.im, -l.re);
  }

  /** acos z = -i log(z + i sqrt(1 - z^2)) */
  public Complex acos() {
    Complex r = rootOfOneMinusSquare();
    Complex l = new Complex(re - r.im, im + r.re).log();
    return set(l.im, -l.re);
  }

  /** atan z = i/2 log((i + z) / (i - z)) */
  public Complex atan() {
    Complex l = new Complex(re, 1 + im).div(new Complex(-re, 1 - im)).log();
    return set(-l.im / 2, l.re / 2);
  }

  /** asinh z = log(z + sqrt(z^2 + 1)) */
  public Complex asinh() {
    Complex sq = mul(this, this);
    Complex r = pow(new Complex(sq.re + 1, sq.im), new Complex(0.5));
    return set(re + r.re, im + r.im).log();
  }

  /** acosh z = log(z + sqrt(z + 1) sqrt(z - 1)) */
  public Complex acosh() {
    Complex r = mul(pow(new Complex(re + 1, im), new Complex(0.5)),
        pow(new Complex(re - 1, im), new Complex(0.5)));
    return set(re + r.re, im + r.im).log();
  }

  /** atanh z = 1/2 log((1 + z) / (1 - z)) */
  public Complex atanh() {
    Complex l = new Complex(1 + re, im).div(new Complex(1 - re, -im)).log();
    return set(l.re / 2, l.im / 2);
  }
}
