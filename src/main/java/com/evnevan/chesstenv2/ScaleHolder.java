package com.evnevan.chesstenv2;

/**
 * Holds a Cell and its score together with the AiEngine that owns them.
 */
class ScaleHolder
{
	Cell cell;
	double score;
	final AiEngine owner;
	ScaleHolder(AiEngine o)
	{
		super();
		owner = o;
	}
}
