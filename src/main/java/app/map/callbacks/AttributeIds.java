/*
 * Holds one shared array of 27 attribute resource ids in ascending order; the abstract class has
 * no other members.
 */
package app.map.callbacks;

/**
 * final fixes only the array reference; any code can still overwrite its elements.
 */
public abstract class AttributeIds {

  // Attribute resource ids of a styleable.
  public static final int[] attributeIds = {
      2130903095,
      2130903120,
      2130903203,
      2130903204,
      2130903205,
      2130903206,
      2130903207,
      2130903208,
      2130903209,
      2130903717,
      2130903718,
      2130903719,
      2130903720,
      2130903827,
      2130903832,
      2130903833,
      2130903834,
      2130904363,
      2130904364,
      2130904365,
      2130904366,
      2130904367,
      2130904368,
      2130904369,
      2130904370,
      2130904376,
      2130904411,
  };
}
