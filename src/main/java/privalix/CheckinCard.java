package privalix;

/**
 * Check-in card that the tablet panels csMemo_Foto and csMemo_Frage can be handed through
 * setCheckin. They only keep the reference and call nothing on it, so the class has no members.
 */
public class CheckinCard {
}
