package sleepreminder

/** Made by the debug menu's sleep reminder switch; it holds nothing. */
class SleepReminderHolder
