/*
 * Tests the rules that need no database: matching an alert and rating readings by its quartiles,
 * formatting byte counts, and what TesteLooca prints.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import negocio.alerta.Alerta;
import negocio.alerta.NivelAlertaEnum;
import org.junit.jupiter.api.Test;
import util.AlertaQuartis;
import util.ConversorMonitro;

class RegrasTest {

    @Test
    void nivelPeloAlertaDoTipoEMetrica() {
        List<Alerta> alertas = List.of(new Alerta(0.0, 10.0, 1, 1), new Alerta(0.0, 100.0, 3, 4));
        // Picks the second alert, range 0 to 100, so the median is 50 and the third quartile 75.
        Alerta alerta = new Alerta().obterAlerta(alertas, 3, 4);
        AlertaQuartis quartis = new AlertaQuartis(alerta.getMin(), alerta.getMax());
        assertEquals(NivelAlertaEnum.OK, quartis.getNivelAlerta(49.9));
        assertEquals(NivelAlertaEnum.MEDIO, quartis.getNivelAlerta(50.0));
        assertEquals(NivelAlertaEnum.CRITICO, quartis.getNivelAlerta(75.0));
        // No alert matches type 3 and metric 3, so the empty alert rates even 1e9 as OK.
        Alerta semLimites = new Alerta().obterAlerta(alertas, 3, 3);
        assertEquals(NivelAlertaEnum.OK, new AlertaQuartis(semLimites.getMin(), semLimites.getMax()).getNivelAlerta(1e9));
    }

    @Test
    void bytesComPrefixo() {
        // The expected strings use the same formatting, so the default locale's decimal separator
        // cannot break the comparison.
        assertEquals("%.2f B".formatted(1023.0), ConversorMonitro.formatarBytesComPrefixo(1023L));
        assertEquals("%.2f KB".formatted(1.5), ConversorMonitro.formatarBytesComPrefixo(1536L));
        // 2048L << 40 is 2048 TB, and the loop stops at TB, so no larger unit appears.
        assertEquals("%.2f TB".formatted(2048.0), ConversorMonitro.formatarBytesComPrefixo(2048L << 40));
    }

    @Test
    void testeLoocaListaOsProcessos() {
        PrintStream saida = System.out;
        ByteArrayOutputStream tela = new ByteArrayOutputStream();
        // Output is captured only around the call and then restored for the other tests.
        System.setOut(new PrintStream(tela));
        TesteLooca.main(null);
        System.setOut(saida);
        // The current JVM's own process must be listed, with its PID, the name java, and a CPU
        // line following it.
        assertTrue(tela.toString().contains("PID: " + ProcessHandle.current().pid() + "\nNome: java\nUso CPU: "));
    }
}
