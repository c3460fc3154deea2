package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;

/** Runs the activities of a sequence in order; a fault or terminate stops it. */
public class Sequence extends Interpreter
{
  private CSequenceActivity sequence;

  public Sequence(CSequenceActivity the_sequence)
  {
    sequence = the_sequence;
  }

  public int interpret()
  {
    return runSons(sequence);
  }
}
