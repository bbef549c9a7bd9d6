package com.evnevan.chesstenv2;

class Cell
{
    final AiEngine owner;
    int m_rowIndex;
    int m_colIndex;

    Cell(AiEngine ai)
    {

        super();
        owner = ai;
    }
}
