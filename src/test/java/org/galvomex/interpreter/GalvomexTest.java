/*
 * Runs short programs through the interpreter's Start with its normal and error output captured,
 * and checks the printed results and error text. run clears both buffers, so err holds only the
 * messages of the latest program. value, real and truths cut one result, or a row of truth values,
 * out of what run returns. Names defined in one run stay visible to later runs, which several
 * tests depend on.
 */
package org.galvomex.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;

import org.galvomex.io.GalvomexIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The language and the non-graphics built-ins, run through the parser as the interpreter's start
 * runs them.
 */
public class GalvomexTest {
  private ByteArrayOutputStream out;
  private ByteArrayOutputStream err;

  /**
   * Each test gets fresh buffers, and release restores the standard streams for other test
   * classes.
   */
  @Before
  public void capture() {
    out = new ByteArrayOutputStream();
    err = new ByteArrayOutputStream();
    GalvomexIO.setOutputStream( GalvomexIO.out, out );
    GalvomexIO.setOutputStream( GalvomexIO.err, err );
  }

  @After
  public void release() {
    GalvomexIO.setOutputStream( GalvomexIO.out, System.out );
    GalvomexIO.setOutputStream( GalvomexIO.err, System.err );
  }

  /** Runs a program and returns what it printed, each result followed by the prompt. */
  private String run( String program ) throws Exception {
    // Reset so that assertions on err see only this program's messages.
    out.reset();
    err.reset();
    new Galvomex( new StringReader( program ) ).Start();
    return out.toString();
  }

  /** Runs one statement and returns its result, the last one printed. */
  private String value( String statement ) throws Exception {
    String printed = run( statement );
    // Drops the prompt after the last result and keeps the text after the last prompt that follows
    // a line break. One result, "3.0 + 0.0i\n> ", becomes "3.0 + 0.0i". Two, "a\n> b\n> ", become
    // "a\n> b" and then "> b", because the +1 keeps the prompt; replaceFirst then strips it,
    // leaving "b".
    printed = printed.substring( 0, printed.length() - ( "\n" + GalvomexIO.PROMPT ).length() );
    return printed.substring( printed.lastIndexOf( "\n" + GalvomexIO.PROMPT ) + 1 ).replaceFirst( "^" + GalvomexIO.PROMPT, "" );
  }

  private double real( String statement ) throws Exception {
    String v = value( statement );
    // Keeps the first word, so "7.0 + 0.0i" gives 7.0, while a bare "5.0" is used whole.
    return Double.parseDouble( v.contains( " " ) ? v.substring( 0, v.indexOf( ' ' ) ) : v );
  }

  /** Runs statements with truth values and returns them as 1 and 0. */
  private String truths( String program ) throws Exception {
    // Each truth prints as "1.0 + 0.0i" or "0.0 + 0.0i" followed by a prompt. Replacing that tail
    // with a space turns "1.0 + 0.0i\n> 0.0 + 0.0i\n> " into "1 0 ", and trim gives "1 0".
    return run( program ).replace( ".0 + 0.0i\n" + GalvomexIO.PROMPT, " " ).trim();
  }

  @Test
  public void literalsAndOperators() throws Exception {
    assertEquals( "3.0 + 0.0i\n> 7.0 + 0.0i\n> ", run( "1 + 2; 1 + 2 * 3;" ) );
    assertEquals( "-2.0 + 0.0i", value( "2i * i;" ) );
    assertEquals( "1.0i", value( "i;" ) );
    assertEquals( "abcdef", value( "\"abc\" + \"def\";" ) );
    assertEquals( "a\"b", value( "\"a\\\"b\";" ) );
    assertEquals( "1.0E-4", value( "1.0E-4;" ) );
    // Unary minus binds looser than power, so -(2^2) = -4, and power groups to the right, so
    // 2^(3^2) = 512.
    assertEquals( -4.0, real( "-2^2;" ), 0 );
    assertEquals( 512.0, real( "2^3^2;" ), 0 );
    assertEquals( 0.5, real( "(3 - 2) / 2;" ), 0 );
  }

  @Test
  public void comparisonsLogicAndIf() throws Exception {
    assertEquals( "1 0 1 0 1 0", truths( "3 > 2; 3 < 2; 2 <= 2; 3 >= 4; 2 == 2; 2 != 2;" ) );
    // # acts as exclusive or: 1 # 1 is 0 and 1 # 0 is 1.
    assertEquals( "1 0 1 0 1", truths( "!0; 1 & 0; 1 | 0; 1 # 1; 1 # 0;" ) );
    assertEquals( 20.0, real( "if 1 > 2 then 10 else 20;" ), 0 );
    // A condition with only an imaginary part counts as true.
    assertEquals( 10.0, real( "if 0 + 1i then 10 else 20;" ), 0 );
    assertEquals( 1.0, real( "\"ab\" == \"a\" + \"b\";" ), 0 );
    assertEquals( "1 0", truths( "\"ab\" != \"cd\"; \"ab\" != \"a\" + \"b\";" ) );
  }

  @Test
  public void definitionsRecursionAndRedefinition() throws Exception {
    run( "dx = 3; df(x) = x^2 + 1; fact(n) = if n <= 1 then 1 else n * fact(n - 1);" );
    assertEquals( 10.0, real( "df(dx);" ), 0 );
    assertEquals( 120.0, real( "fact(5);" ), 0 );
    run( "df(x) = x * 10;" );
    assertEquals( 20.0, real( "df(2);" ), 0 );
    // name and arity make the key
    run( "dh(x) = 1; dh(x, y) = 2;" );
    assertEquals( "1.0\n> 2.0\n> ", run( "dh(0); dh(0, 0);" ) );
  }

  @Test
  public void definitionsFoldConstantsAtLinkTime() throws Exception {
    // fc is read when fg is defined, so the later fc = 5 does not reach it, and dump shows the 2.0
    // folded in.
    run( "fc = 2; fg(x) = x * fc; fc = 5;" );
    assertEquals( 2.0, real( "fg(1);" ), 0 );
    assertEquals( "fg( x ) = multiply( x, 2.0 );\n", value( "dump('fg(x));" ) );
  }

  @Test
  public void failedRedefinitionRemovesTheFunction() throws Exception {
    run( "fr(x) = x;" );
    // The failed redefinition removes the earlier fr too, so the call after it finds no function.
    run( "fr(x) = x + undefinedName;" );
    assertTrue( err.toString().contains( "Reference to undefined variable undefinedName" ) );
    run( "fr(1);" );
    assertTrue( err.toString().contains( "Function doesn't exist: fr" ) );
    run( "sin(x) = 1;" );
    assertTrue( err.toString().contains( "Trying to override Java defined function." ) );
  }

  @Test
  public void errorsAreReportedAndTheNextStatementRuns() throws Exception {
    // A failing statement prints only a prompt, so each error shows as an extra "> " before the
    // next result; the trailing $ ends in a lexical error.
    assertEquals( "> 1.0\n> > 2.0\n> > 3.0\n> > 4.0\n> > ",
        run( "2 +; 1; undefinedY; 2; noSuchFunction(1); 3; sin(1, 2); 4; $" ) );
    String errors = err.toString();
    assertTrue( errors.contains( "Encountered \" \";\"" ) );
    assertTrue( errors.contains( "Reference to undefined variable undefinedY" ) );
    assertTrue( errors.contains( "Function doesn't exist: noSuchFunction" ) );
    // Functions are keyed by name and number of arguments, so sin with two arguments is reported
    // as missing.
    assertTrue( errors.contains( "Function doesn't exist: sin" ) );
    assertTrue( errors.contains( "Lexical error" ) );
    // A runaway recursion is reported as StackOverflowError, and the next statement still prints
    // 42.
    assertTrue( run( "so(n) = if n > 0 then so(n + 1) else 0; so(1); 7 * 6;" ).endsWith( "> 42.0 + 0.0i\n> " ) );
    assertTrue( err.toString().contains( "StackOverflowError" ) );
  }

  @Test
  public void mathsBuiltIns() throws Exception {
    assertEquals( 2.0, real( "imag(sqrt(-4));" ), 1e-15 );
    assertEquals( -1.0, real( "real(exp(i * Pi));" ), 1e-15 );
    assertEquals( 0.5, real( "asin(sin(0.5));" ), 1e-12 );
    assertEquals( 2.0, real( "acosh(cosh(2));" ), 1e-12 );
    assertEquals( 5.0, real( "abs(3 + 4i);" ), 0 );
    assertEquals( "2.0 - 3.0i", value( "conj(2 + 3i);" ) );
    assertEquals( "5.0\n> 1.0\n> ", run( "max(1, 5, 3); min(1, 5, 3);" ) );
    run( "qg(t) = t^2;" );
    // quad samples t^2 at 101 points over [0, 1]; the integral is 1/3.
    assertEquals( 1.0 / 3, real( "quad('qg(t), 0, 1, 101);" ), 1e-9 );
  }

  @Test
  public void quotedFunctionsSolvedByRungeKutta() throws Exception {
    run( "ra = 2; rd(y, t) = -ra * y;" );
    // Solves dy/dt = -2y from y = 1 over [0, 1] in 1000 steps; rk returns 1 here and 2 for the
    // two-equation system below, and defines _rk_0 as the sampled solution.
    assertEquals( 1.0, real( "rk('rd(y, t), 1, 0, 1, 1000);" ), 0 );
    // the last sample is the state one step before the end time
    assertEquals( Math.exp( -2 * 0.999 ), real( "_rk_0(1);" ), 1e-9 );
    run( "rf1(x1, x2) = x2; rf2(x1, x2) = -x1;" );
    assertEquals( 2.0, real( "rk('rf1(x1, x2), 'rf2(x1, x2), 0, 1, 0, Pi, 1000);" ), 0 );
    // With x1 = 0 and x2 = 1 at t = 0 the system gives x1 = sin t, so x1 at Pi/2 is 1.
    assertEquals( 1.0, real( "_rk_0(Pi / 2);" ), 1e-6 );
    // arbFunction calls rf2 with p = 1 and q = 2, giving -p = -1.
    assertEquals( -1.0, real( "arbFunction('rf2(p, q), 1, 2);" ), 0 );
  }

  @Test
  public void rk1FollowsAnAssignedVariable() throws Exception {
    // dk reads k1 through a quote; after assign('k1, 1) the same _rk1_0 must give exp(-0.999), the
    // value for the new rate.
    run( "k1 = 2; dk(y, t) = -y * 'k1; y0 = 1; t0 = 0; t1 = 1; n1 = 1000;" );
    assertEquals( 1.0, real( "rk1('dk(y, t), 'y0, 't0, 't1, 'n1);" ), 0 );
    assertEquals( Math.exp( -2 * 0.999 ), real( "_rk1_0(1);" ), 1e-9 );
    assertEquals( 1.0, real( "assign('k1, 1);" ), 0 );
    assertEquals( Math.exp( -0.999 ), real( "_rk1_0(1);" ), 1e-9 );
    run( "assign('dk(y, t), 1);" );
    // assign accepts only variables, so a quoted function is refused.
    assertTrue( err.toString().contains( "Can override only variables." ) );
  }

  @Test
  public void sampledFunctions() throws Exception {
    run( "sampledF(\"sf\", 0, 0, 1, 10, 2, 20);" );
    // The samples are (0, 0), (1, 10) and (2, 20); 1.5 lies halfway between the last two, so the
    // result is 15.
    assertEquals( 15.0, real( "sf(1.5);" ), 0 );
    assertEquals( "sampledF( \"sf\", 0.0, 0.0, 1.0, 10.0, 2.0, 20.0 );\n", value( "dump('sf(x));" ) );
    run( "sampledF(\"sg\", 0, 0);" );
    // An x with no matching y is rejected.
    assertTrue( err.toString().contains( "Check the arguments." ) );
  }

  @Test
  public void introspection() throws Exception {
    run( "ia = 1; ib(x) = x + ia; ic(x) = ib(x) * 2;" );
    // dumpAll also lists the functions ic depends on, with ia folded to 1.0 inside ib.
    assertTrue( value( "dumpAll('ic(x));" ).endsWith( "\nib( x ) = add( x, 1.0 );\nic( x ) = multiply( ib( x ), 2.0 );" ) );
    // dumpTree prints one node per line, indented one space per level, with the parameter renamed
    // _0.
    assertEquals( "FunctionCall = multiply( ib( _0 ), 2.0 )\n FunctionCall = ib( _0 )\n  Variable = _0\n"
        + " ImaginaryNumber = 2.0\n", value( "dumpTree('ic(x));" ) );
    assertEquals( "String\n> Complex\n> ComplexFunction\n> ", run( "typeOf(\"a\"); typeOf(1); typeOf('ic(x));" ) );
    assertEquals( "1 0 1 0", truths( "isString(\"a\"); isString(1); isFunction('ic(x)); isFunction(1);" ) );
    assertTrue( value( "dump();" ).contains( "/*sin( _0 );*/" ) );
    // a recursive function is walked once and listed once
    run( "ifact(n) = if n <= 1 then 1 else n * ifact(n - 1);" );
    String ifact = "ifact( n ) =  if lessorequal( n, 1.0 ) then 1.0 else multiply( n, ifact( subtract( n, 1.0 ) ) );";
    // Splitting on the dumped line and subtracting one counts its occurrences, so the recursive
    // ifact must appear exactly once.
    assertEquals( 1, value( "dumpAll('ifact(n));" ).split( java.util.regex.Pattern.quote( ifact ), -1 ).length - 1 );
    assertTrue( value( "dumpAll();" ).contains( ifact ) );
    assertTrue( value( "info();" ).startsWith( "Galvomex" ) );
    assertEquals( 0.0, real( "sleep(10);" ), 0 );
  }

  @Test
  public void loadClearAndLoadSymbols() throws Exception {
    File program = File.createTempFile( "program", ".gx" );
    program.deleteOnExit();
    FileWriter w = new FileWriter( program );
    w.write( "lz = 42; lw = 1;" );
    w.close();
    assertEquals( 1.0, real( "load(\"" + program.getPath() + "\");" ), 0 );
    assertEquals( 42.0, real( "lz;" ), 0 );
    // clear returns the number of names removed, here 2.
    assertEquals( 2.0, real( "clear('lz, 'lw);" ), 0 );
    run( "lz;" );
    assertTrue( err.toString().contains( "Reference to undefined variable lz" ) );

    File symbols = File.createTempFile( "symbols", ".txt" );
    symbols.deleteOnExit();
    w = new FileWriter( symbols );
    w.write( "# one built-in\norg.galvomex.complex.functions.cos\n" );
    w.close();
    // The file holds a comment line and one class name, and the call must return 1 for it.
    assertEquals( 1.0, real( "loadSymbols(0, \"" + symbols.getPath() + "\");" ), 0 );
  }
}
