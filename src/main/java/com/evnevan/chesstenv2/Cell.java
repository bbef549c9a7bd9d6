/*
 * Holds a row and a column index together with the AiEngine it belongs to.
 */
package com.evnevan.chesstenv2;

class Cell
{
    final AiEngine owner;
    int rowIndex;
    int colIndex;

    Cell(AiEngine ai)
    {

        super();
        owner = ai;
    }
}
