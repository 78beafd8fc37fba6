package org.galvomex.utils;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

//
//I assumed I'd have only params with -, 3 param is 3 consecutive,
//like -a -b -c
//
//When you call isParameterIUsed or other, it will
//no more show as a possible fix...

public class CommandLineManager{

  protected Hashtable m_hash;//String/HashSet
  protected HashSet m_unusedParams;//possible params

  /**
   * Keys are option names with every '-' removed. Values are sets of the words that follow an
   * option. Each unused entry is stored either as the option with one '-', like "-a" (also for
   * "--a"), or as value+option, like "x-a".
   */
  public CommandLineManager(String[] args) throws UtilsException
  {
    m_hash = new Hashtable();
    m_unusedParams = new HashSet();

    for(int i=0; i<args.length; i++)
    {
      // Arguments that do not start with '-' are kept only as the value of the option before them.
      // An empty argument throws StringIndexOutOfBoundsException.
      if(args[i].charAt(0)!='-')
      {
        continue;
      }
      //not the last argument
      if(i<(args.length-1))
      {
        //repeated
        HashSet hs = (HashSet)m_hash.get(args[i].replaceAll("-", ""));
        if(hs == null)
        {
          hs = new HashSet();
          
          if(args[i+1].charAt(0) != '-')
	  {
            hs.add(args[i+1]);
            m_unusedParams.add(new StringBuffer().
		append(args[i+1]).append("-").append(args[i].replaceAll("-", "")).toString()); 
	  }
	  else
          {
            m_unusedParams.add(new StringBuffer().append("-").append(args[i].replaceAll("-", "")).toString());
          }
          m_hash.put(args[i].replaceAll("-", ""), hs);

        }
        else if(args[i+1].charAt(0) != '-')
        {
          // An option seen first with no value keeps an empty set, so giving it a value later is
          // an error.
          if(hs.isEmpty())
          {
            throw new UtilsException(new StringBuffer().
		append("Parameter ").append(args[i]).
		append(" used with and without values...").toString());
          }
          // A repeated value for the same option is reported and ignored.
          if(!hs.add(args[i+1]))
          {
            System.out.println(new StringBuffer().append("Ignorring ").
		append(args[i]).append(" ").append(args[i+1]).toString());
          }
          else
          {
            m_unusedParams.add(new StringBuffer().
		append(args[i+1]).append("-").append(args[i].replaceAll("-", "")).toString());
          }
        }
        else//args[i] == '-' args[i+1] == '-' || repeated
        {
          System.out.println(new StringBuffer().
		append("Ignorring ").append(args[i]).
		append(" may've been used improperly.").toString());
        }
      }//last parameter case
      else//i == args.length-1
      {
        if(m_hash.get(args[i].replaceAll("-", ""))==null)
	{
          HashSet tempHS = new HashSet();
          m_hash.put(args[i].replaceAll("-", ""), tempHS);
          m_unusedParams.add(new StringBuffer().append("-").append(args[i].replaceAll("-", "")).toString());
	}
	else
        {
          System.out.println(new StringBuffer().append("Ignorring ").
		append(args[i]).append(" after the first one.").toString());
        }
      }
    }//for args
  }

  //Has the value been checked already?
  public boolean isParameterUsed(String value)
  {
    String p = value.replaceAll("-", "");
    HashSet ht = ((HashSet)m_hash.get(p));
    if(ht != null)
    {
      // Clears the flag-only unused entry. Value entries stay marked as unused.
      m_unusedParams.remove(new StringBuffer().append("-").append(p).toString());
      return true;
    }
    return false;
  }

  public boolean isParamValueUsed(String param, String value)
  {
    String p = param.replaceAll("-", "");
    HashSet ht = ((HashSet)m_hash.get(p));
    if(ht == null)
    {
      return false;
    }
    if(ht.contains(value))
    {
      m_unusedParams.remove(new StringBuffer().append(value).
		append("-").append(p).toString());
      return true;
    }
    return false;
  }

  public int parameterArity(String param)
  {
    String p = param.replaceAll("-", "");
    HashSet ht = ((HashSet)m_hash.get(p));
    if(ht == null)
      return -1;
    // Arity is the number of distinct values, so 0 means a flag with no value, and -1 means the
    // option is absent.
    m_unusedParams.remove(new StringBuffer().append("-").
		append(p).toString());
    return ht.size();
  }

  public String value(String param)
  {
    String p = param.replaceAll("-", "");
    HashSet ht = ((HashSet)m_hash.get(p));
    if(ht == null)
    {
      return null;
    }
    Iterator it = ht.iterator();
    // HashSet has no order, so with several values the one returned is arbitrary.
    if(it.hasNext())
    {
      String value = (String)it.next();
      m_unusedParams.remove(new StringBuffer().
		append(value).append("-").append(p).toString());
      return value;
    }
    return null;
  }

  public Iterator values(String param)
  {
    String p = param.replaceAll("-", "");
    HashSet ht = ((HashSet)m_hash.get(p));
    if(ht == null)
    {
      return null;
    }
    Iterator it = ht.iterator();
    while(it.hasNext())
    {
      m_unusedParams.remove(new StringBuffer().
		append((String)it.next()).append("-").append(p).toString());
    }
    return ht.iterator();
  }

  public void printAll()
  {
    Iterator it = m_hash.keySet().iterator();
    while(it.hasNext())
    {
      String key = (String)it.next();
      System.out.println(new StringBuffer().append("-").append(key).toString());
      HashSet hs = ((HashSet)m_hash.get(key));
      Iterator hsit = hs.iterator();
      while(hsit.hasNext())
      {
        System.out.println(new StringBuffer().append("\t").
		append((String)hsit.next()).toString());
      }
    }
    printUnused();
  }

  public void printUnused()
  {
    Iterator unused = m_unusedParams.iterator();
    
    while(unused.hasNext())
    {
      String next = (String)unused.next();
      // Splits at the last '-' back into the value and the option, which is stored with one dash.
      int pos = next.lastIndexOf('-');
      String paramname = next.substring(pos);
      String value = next.substring(0,pos);
      System.out.println(new StringBuffer().append("Ignorred: ").
		append(paramname).append(" ").
		append(value).toString());
    }
  }

  public static void main(String[] args)
  throws Exception
  {
    CommandLineManager clm = new CommandLineManager(args);
    System.out.println(clm.value("t"));
    clm.printAll();
  }
}
