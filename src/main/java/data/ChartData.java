package data;

/**
 * Represents chart data as (X, Y, Z) where X and Y represent the x-axis and
 * y-axis, and Z represents the z-axis value
 * 
 */
public class ChartData {
  /**
   * x-axis value
   */
  public String row;
  /**
   * y-axis value
   */
  public String column;
  /**
   * z-axis value
   */
  public Number value;

  /**
   * Row and column give the cell position; value is stored as passed and may be null.
   */
  public ChartData(String row, String column, Number value){
    this.row = row;
    this.column = column;
    this.value = value;
  }
}
