CREATE TABLE IF NOT EXISTS empresa (idEmpresa INT PRIMARY KEY AUTO_INCREMENT, nomeEmpresa VARCHAR(100));
CREATE TABLE IF NOT EXISTS cargo (idCargo INT PRIMARY KEY AUTO_INCREMENT, nomeCargo VARCHAR(50));
CREATE TABLE IF NOT EXISTS usuario (idUsuario INT PRIMARY KEY AUTO_INCREMENT, nomeUsuario VARCHAR(100),
    login VARCHAR(100), senha VARCHAR(100), fkEmpresa INT, fkCargo INT);
CREATE TABLE IF NOT EXISTS servidor (idServidor INT PRIMARY KEY AUTO_INCREMENT, nomeServidor VARCHAR(100),
    sistemaOperacional VARCHAR(100), tempoDeUso BIGINT, fkEmpresa INT);
CREATE TABLE IF NOT EXISTS tipoComponente (idTipoComponente INT PRIMARY KEY, nomeTipoComponente VARCHAR(50));
CREATE TABLE IF NOT EXISTS componente (idComponente INT PRIMARY KEY AUTO_INCREMENT, fkServidor INT,
    fkTipoComponente INT);
CREATE TABLE IF NOT EXISTS descricaoComponente (idDescricaoComponente INT PRIMARY KEY AUTO_INCREMENT,
    titulo VARCHAR(100), descricao VARCHAR(255), fkComponente INT);
CREATE TABLE IF NOT EXISTS metrica (idMetrica INT PRIMARY KEY, nomeMetrica VARCHAR(50));
CREATE TABLE IF NOT EXISTS registroComponente (idRegistroComponente INT PRIMARY KEY AUTO_INCREMENT, dado DOUBLE,
    dataHora DATETIME DEFAULT CURRENT_TIMESTAMP, fkComponente INT, fkMetrica INT);
CREATE TABLE IF NOT EXISTS alerta (idAlerta INT PRIMARY KEY AUTO_INCREMENT, min DOUBLE, max DOUBLE, fkServidor INT,
    fkTipoComponente INT, fkMetrica INT);
CREATE TABLE IF NOT EXISTS historicoAlerta (idHistoricoAlerta INT PRIMARY KEY AUTO_INCREMENT, nivel VARCHAR(20),
    dataHora DATETIME DEFAULT CURRENT_TIMESTAMP, fkServidor INT, fkEmpresa INT);
INSERT IGNORE INTO tipoComponente VALUES (1, 'CPU'), (2, 'RAM'), (3, 'Rede'), (4, 'Disco');
INSERT IGNORE INTO metrica VALUES (1, 'Uso de CPU (%)'), (2, 'Uso de RAM (%)'), (3, 'Bytes recebidos'),
    (4, 'Bytes enviados'), (5, 'Uso de disco (%)');
