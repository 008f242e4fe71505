/*
 * Builds the seat grid for the transform view once, in the constructor. rowLabels gives the row
 * order, and the map gives each label's list of HallSeats. Each seat becomes a SeatView tagged
 * with its HallSeat and grid position, or null, and each row gets a numeric title that skips rows
 * with no seat of status "1" or "2". The adapter methods then read the lists and the prebuilt grid
 * by row and column index.
 */
package com.elreza.movie;

import android.content.Context;

import com.elreza.entity.HallSeat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapts structured seat layout data for TransformView.
 */
public class SeatAdapter implements TransformView.Adapter {

    /**
     * One row of the grid; null entries are positions with no drawn seat.
     */
    class SeatRow {
        Cell[] seats;
    }

    private Context context;
    /**
     * Row titles by row index, filled in step with the grid.
     */
    private List<String> seatNumbers;
    private SeatRow[] rows;
    private List<String> rowLabels;
    private Map<String, List<HallSeat>> seatMap;

    public SeatAdapter(Context ctx, List<String> rowLabels, Map<String, List<HallSeat>> map) {
        context = ctx;
        this.rowLabels = rowLabels;
        seatMap = map;
        seatNumbers = new ArrayList<String>();
        buildSeatGrid();
    }

    private void buildSeatGrid() {
        int rowCount = getRowCount();
        if (rowCount > 0) {
            SeatRow[] grid = (rows = new SeatRow[rowCount]);
            int seatNumber = 1;
            SeatView seatView = null;
            for (int r = 0; r < rowCount; r++) {
                int cellCount = getColumnCount(r);
                // A row with no seats gets an empty title, and rows[r] is left null for it.
                if (cellCount <= 0) {
                    seatNumbers.add("");
                    continue;
                }
                Cell[] cells = new Cell[cellCount];
                // Stays true unless the row holds a seat of status "1" or "2"; such a row keeps an
                // empty title and does not use up a number.
                boolean aisleRow = true;
                for (int c = 0; c < cellCount; c++) {
                    seatView = null;
                    HallSeat seat = (HallSeat) getItem(r, c);
                    String status = seat.getStatus();
                    // A null or unrecognised status leaves the cell null. Status "1" becomes
                    // SeatView type 2 (checkable), "0" becomes type 1 (draws nothing) and "2"
                    // becomes type 4 (sold image).
                    if (status == null) {
                        seatView = null;
                    } else {
                        if (status.equals("1")) {
                            seatView = new SeatView(context, 2);
                            aisleRow = false;
                        } else if (status.equals("0")) {
                            seatView = new SeatView(context, 1);
                        } else if (status.equals("2")) {
                            seatView = new SeatView(context, 4);
                            aisleRow = false;
                        }
                        if (seatView != null) {
                            seatView.setTag(seat);
                            seatView.setRow(r);
                            seatView.setColumn(c);
                        }
                        cells[c] = seatView;
                    }
                }
                SeatRow row = new SeatRow();
                grid[r] = row;
                row.seats = cells;
                // For example, rows A, B and C where B holds only status "0" seats get the titles
                // "1", "" and "2".
                if (aisleRow) {
                    seatNumbers.add("");
                } else {
                    seatNumbers.add(Integer.toString(seatNumber));
                    seatNumber++;
                }
            }
        }
    }

    @Override
    public int getRowCount() {
        return rowLabels.size();
    }

    @Override
    public int getColumnCount(int row) {
        String label = rowLabels.get(row);
        // Every label in rowLabels needs an entry in the map, or these lookups fail.
        return seatMap.get(label).size();
    }

    @Override
    public Object getItem(int row, int col) {
        String label = rowLabels.get(row);
        List<HallSeat> seats = seatMap.get(label);
        return seats.get(col);
    }

    @Override
    public Object getRowTitle(int row) {
        // Returns the computed number, not the label from rowLabels.
        return seatNumbers.get(row);
    }

    @Override
    public Cell getCell(int row, int col) {
        return rows[row].seats[col];
    }

}
